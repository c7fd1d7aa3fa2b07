/*
 * Shrinks a local image to fit a target box while keeping its aspect ratio, then re-encodes it as
 * JPEG at falling quality until it is no larger than a given size in kilobytes. compressImage
 * first decodes only the bounds and works out the target size. It decodes with an inSampleSize
 * from calculateInSampleSize, scales to the exact target and runs the quality loop. It then writes
 * the bytes to the path from buildOutputPath under the cache directory and returns that path, or
 * null if decoding or writing fails.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地图片压缩器<br>
 */
public class ImageCompressor {
    public static float scaleStep = 10;
    public static float scaleThreshold = 10;
    public static int qualityStep = 10;

    /**
     * 计算采样率值<br>
     * @param options 参数
     * @param reqWidth 指定宽
     * @param reqHeight 指定高
     * @return 计算结果
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, float reqWidth, float reqHeight) {
        // 原始宽高
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Leaves the rate at 1 when the image already fits. For a 4000×3000 source and an 800×600
        // target, both ratios are round(5.0) = 5, and the smaller one is chosen.
        if (height > reqHeight || width > reqWidth) {
            // 计算宽高和目标宽高的比值
            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);
            // 选择宽和高中最小的比率作为 inSampleSize 的值，这样可以保证最终图片的宽和高一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 保持原图宽高比缩放到指定宽高范围内，再降低质量压缩到指定大小以下<br>
     * @param filePath 文件路径
     * @param viewWidth 指定目标宽度
     * @param viewHeight 指定目标高度
     * @param targetSize 压缩后大小(kb)，例如：大于500kb则继续压缩
     * @return 压缩后的缓存路径
     */
    public static String compressImage(String filePath, int viewWidth, int viewHeight, int targetSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;  //只解码尺寸
        BitmapFactory.decodeFile(filePath, options);

        float srcWidth = options.outWidth;  //原图宽
        float srcHeight = options.outHeight;    //原图高

        //如果原图宽度或高度超标，则进行锁定宽高比的缩放
        float desWidth;
        float desHeight;
        //固定选中一端进行缩放
        float aspect = srcWidth / srcHeight;
        float viewAspect = (float)viewWidth / (float)viewHeight;
        // A source that fits both limits keeps its own size, so small images are never enlarged.
        if(srcWidth > viewWidth || srcHeight > viewHeight){
            if(aspect < viewAspect){    //选高缩放
                desWidth = viewHeight * aspect;
                desHeight = viewHeight;
            }else if(aspect > viewAspect){    //选宽缩放
                desWidth = viewWidth;
                desHeight = viewWidth / aspect;
            }else{
                desWidth = viewWidth;
                desHeight = viewHeight;
            }
        }else{  //如果原图没有超过最大尺寸，则保持原图参数不变
            desWidth = srcWidth;
            desHeight = srcHeight;
        }

        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, desWidth, desHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // Returns null when the file cannot be decoded or memory runs out during decoding.
        if (bitmap == null) return null;

        // Rescales the subsampled bitmap to the exact target size; the original is recycled only
        // when a new bitmap was made, since createScaledBitmap may return the same object.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int)desWidth, (int)desHeight, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        bitmap = scaled;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);    //质量压缩方法，通过选择图片质量减少大小
        int size = baos.toByteArray().length; //实际大小

        // Size is compared in whole kilobytes, so a 500.9 KB result passes a 500 target. At 600 KB
        // the loop re-encodes at 90, 80 and so on, each time from the same scaled bitmap.
        while(size/1024 > targetSize){  //1024kb = 1M
            baos.reset(); //重置baos,将图片放置baos

            quality -= 10;   //降低当前质量
            quality = Math.max(0, quality);

            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);   //转换
            size = baos.toByteArray().length;

            //质量压缩到最差时停止
            if(quality == 0){
                break;
            }
        }

        bitmap.recycle();

        // 生成缩略图目录
        String thumbFilePath = buildOutputPath(filePath);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(thumbFilePath);
            try {
                BufferedOutputStream os = new BufferedOutputStream(outputStream);
                byte[] bytes = baos.toByteArray();
                os.write(bytes);
                os.flush();
            } catch (FileNotFoundException e) {
                return null;
            } catch (IOException e) {
                return null;
            }
        } catch (FileNotFoundException e) {
            return null;
        } finally {
            try {
                // The byte stream is closed on every path, including the early null returns.
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return thumbFilePath;
    }

    /**
     * 生成输出文件的路径<br>
     * @param filePath 输入文件路径
     * @return 输出文件路径
     */
    public static String buildOutputPath(String filePath){
        File targetFile = new File(filePath);
        File imagesDir = new File(StoragePaths.cacheDir + "/images");
        if (!imagesDir.exists()) {
            imagesDir.mkdirs();
        }

        // Creates the directory and an empty file ahead of time; a failure here is only printed,
        // and the later FileOutputStream decides whether writing succeeds.
        String thumbFilePath = imagesDir.getAbsolutePath() + File.separator + targetFile.getName();
        File thumbFile = new File(thumbFilePath);
        if (!thumbFile.exists()) {
            try {
                thumbFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return thumbFilePath;
    }

    public static List<String> pendingPaths = new ArrayList<>();
}
