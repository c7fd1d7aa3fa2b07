#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks each AAR that maven-dependency-plugin
# copied (classes into target/classes, test AARs into target/test-classes), collects their
# res/ folders and manifest packages, and runs Debian's aapt to make R and the resource apk.
set -euo pipefail
target=${1:-target}
base=$(cd "$(dirname "$0")/.." && pwd)
out="$target/aar"
mkdir -p "$out" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=()
packages=()
unpack() { # aar, classes dir
  local aar=$1 dest=$2 name
  name=$(basename "$aar" .aar)
  if [ ! -d "$out/$name" ]; then
    mkdir -p "$out/$name"
    unzip -q -o "$aar" -d "$out/$name"
  fi
  if [ -f "$out/$name/classes.jar" ]; then unzip -q -o "$out/$name/classes.jar" -d "$dest" -x 'META-INF/*'; fi
  for jar in "$out/$name"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/*'; done
  if [ -d "$out/$name/res" ] && [ -n "$(ls -A "$out/$name/res")" ]; then res_args+=(-S "$out/$name/res"); fi
  local pkg
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/$name/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  return 0
}
for aar in "$target"/aars/*.aar; do [ -f "$aar" ] && unpack "$aar" "$target/classes"; done
main_res=("${res_args[@]}") main_packages=("${packages[@]}")
for aar in "$target"/test-aars/*.aar; do [ -f "$aar" ] && unpack "$aar" "$target/test-classes"; done
extra=$(IFS=:; echo "${main_packages[*]}")
aapt package -f -m --auto-add-overlay \
  -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${main_res[@]}" \
  -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -F "$target/nativeapp.ap_"
