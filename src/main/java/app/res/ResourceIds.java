/*
 * Holds integer id values for other code to read, in two runs of public static fields and with no
 * methods. The first run is plain public static ints named id plus digits, each starting out equal
 * to the digits in its name. The second run is public static final ints, each copied from the R.id
 * field with the same name. All of it is static state, set in declaration order when the class is
 * initialised. The numbered fields can be reassigned by any code and cannot serve as switch case
 * labels; the named fields can be assigned only by their own initializers.
 */
package app.res;

import com.hc.nativeapp.R;

/**
 * Declared final with no constructor of its own, so the compiler supplies a public no-argument
 * constructor: the class cannot be extended but can still be instantiated, and an instance carries
 * nothing because every field here is static.
 */
public final class ResourceIds {
    /**
     * Not final, so this is not a constant variable. javac does not copy its value into the
     * classes that read it; each read is a field access at run time and returns whatever was last
     * assigned. A value stored here from any code replaces the declared one for every later
     * reader, since the class holds a single copy of a static field. Like every numbered field in
     * this run, it starts out holding the number spelled in its name.
     */
    public static int id2131296428 = 2131296428;

    /**
     * Field order does not follow value order. This field holds 2131296488 and directly follows
     * 2131296428, while 2131296429 only turns up as the first field of the next group of thirteen.
     * Within a group the values climb from left to right (2131296428, …488, …717 up to …823 here).
     * Across groups they climb down each column (…428, …429, …430, …431). Code that walks these
     * fields in source order must not assume the values come out sorted.
     */
    public static int id2131296488 = 2131296488;

    public static int id2131296717 = 2131296717;

    public static int id2131296859 = 2131296859;

    public static int id2131296933 = 2131296933;

    public static int id2131296994 = 2131296994;

    public static int id2131297050 = 2131297050;

    public static int id2131297431 = 2131297431;

    public static int id2131297549 = 2131297549;

    public static int id2131297617 = 2131297617;

    public static int id2131297684 = 2131297684;

    public static int id2131297743 = 2131297743;

    public static int id2131297823 = 2131297823;

    /**
     * Each group picks up the next value in every column of the group above. That is why this
     * group starts at 2131296429, one more than the first field, and ends at 2131297824, one more
     * than the last field of the previous group.
     */
    public static int id2131296429 = 2131296429;

    public static int id2131296489 = 2131296489;

    public static int id2131296773 = 2131296773;

    public static int id2131296860 = 2131296860;

    public static int id2131296935 = 2131296935;

    public static int id2131296995 = 2131296995;

    public static int id2131297051 = 2131297051;

    public static int id2131297433 = 2131297433;

    public static int id2131297550 = 2131297550;

    public static int id2131297618 = 2131297618;

    public static int id2131297685 = 2131297685;

    public static int id2131297744 = 2131297744;

    public static int id2131297824 = 2131297824;

    public static int id2131296430 = 2131296430;

    public static int id2131296490 = 2131296490;

    public static int id2131296778 = 2131296778;

    public static int id2131296861 = 2131296861;

    public static int id2131296939 = 2131296939;

    public static int id2131296996 = 2131296996;

    public static int id2131297052 = 2131297052;

    public static int id2131297434 = 2131297434;

    public static int id2131297551 = 2131297551;

    public static int id2131297619 = 2131297619;

    public static int id2131297686 = 2131297686;

    public static int id2131297745 = 2131297745;

    public static int id2131297825 = 2131297825;

    public static int id2131296431 = 2131296431;

    public static int id2131296491 = 2131296491;

    public static int id2131296779 = 2131296779;

    public static int id2131296862 = 2131296862;

    public static int id2131296940 = 2131296940;

    public static int id2131296997 = 2131296997;

    public static int id2131297053 = 2131297053;

    public static int id2131297435 = 2131297435;

    public static int id2131297552 = 2131297552;

    public static int id2131297620 = 2131297620;

    public static int id2131297687 = 2131297687;

    public static int id2131297746 = 2131297746;

    public static int id2131297826 = 2131297826;

    /**
     * A column does not always advance by one. The first column here is 2131296432 after
     * 2131296431 above, but the third column jumps from 2131296717 in the first group to
     * 2131296773 in the second. The numbers are not a contiguous block, and one field's value
     * cannot be worked out from a neighbour's by adding a fixed offset.
     */
    public static int id2131296432 = 2131296432;

    public static int id2131296492 = 2131296492;

    public static int id2131296780 = 2131296780;

    public static int id2131296863 = 2131296863;

    public static int id2131296941 = 2131296941;

    public static int id2131296998 = 2131296998;

    public static int id2131297054 = 2131297054;

    public static int id2131297436 = 2131297436;

    public static int id2131297554 = 2131297554;

    public static int id2131297621 = 2131297621;

    public static int id2131297689 = 2131297689;

    public static int id2131297747 = 2131297747;

    public static int id2131297839 = 2131297839;

    public static int id2131296433 = 2131296433;

    public static int id2131296493 = 2131296493;

    public static int id2131296781 = 2131296781;

    public static int id2131296864 = 2131296864;

    public static int id2131296944 = 2131296944;

    public static int id2131296999 = 2131296999;

    public static int id2131297055 = 2131297055;

    public static int id2131297437 = 2131297437;

    public static int id2131297555 = 2131297555;

    public static int id2131297622 = 2131297622;

    public static int id2131297690 = 2131297690;

    public static int id2131297748 = 2131297748;

    public static int id2131297855 = 2131297855;

    public static int id2131296434 = 2131296434;

    public static int id2131296494 = 2131296494;

    public static int id2131296782 = 2131296782;

    public static int id2131296865 = 2131296865;

    public static int id2131296945 = 2131296945;

    public static int id2131297000 = 2131297000;

    public static int id2131297056 = 2131297056;

    public static int id2131297438 = 2131297438;

    public static int id2131297556 = 2131297556;

    public static int id2131297623 = 2131297623;

    public static int id2131297691 = 2131297691;

    public static int id2131297750 = 2131297750;

    /**
     * 2131297879 is the largest value in the numbered run. It sits 16,185,768 below
     * Integer.MAX_VALUE (2147483647), so every value fits in an int with room to spare and none
     * wraps to a negative number.
     */
    public static int id2131297879 = 2131297879;

    /**
     * From here on, groups are twelve fields wide instead of thirteen. The column that ended at
     * 2131297879 on the field just above does not continue, so the last field in each of these
     * groups comes from the column that began at 2131297743.
     */
    public static int id2131296437 = 2131296437;

    public static int id2131296495 = 2131296495;

    public static int id2131296783 = 2131296783;

    public static int id2131296867 = 2131296867;

    public static int id2131296946 = 2131296946;

    public static int id2131297001 = 2131297001;

    public static int id2131297057 = 2131297057;

    public static int id2131297439 = 2131297439;

    public static int id2131297557 = 2131297557;

    public static int id2131297624 = 2131297624;

    public static int id2131297692 = 2131297692;

    public static int id2131297751 = 2131297751;

    public static int id2131296438 = 2131296438;

    public static int id2131296496 = 2131296496;

    public static int id2131296784 = 2131296784;

    public static int id2131296868 = 2131296868;

    public static int id2131296947 = 2131296947;

    public static int id2131297002 = 2131297002;

    public static int id2131297058 = 2131297058;

    public static int id2131297440 = 2131297440;

    /**
     * The gap from 2131297557 to 2131297560 in this column is another case where values skip
     * numbers, so neither gaps nor field order carry meaning that code can rely on.
     */
    public static int id2131297560 = 2131297560;

    public static int id2131297625 = 2131297625;

    public static int id2131297693 = 2131297693;

    public static int id2131297752 = 2131297752;

    public static int id2131296439 = 2131296439;

    public static int id2131296497 = 2131296497;

    public static int id2131296791 = 2131296791;

    public static int id2131296869 = 2131296869;

    public static int id2131296948 = 2131296948;

    public static int id2131297003 = 2131297003;

    public static int id2131297059 = 2131297059;

    public static int id2131297441 = 2131297441;

    public static int id2131297562 = 2131297562;

    public static int id2131297626 = 2131297626;

    public static int id2131297694 = 2131297694;

    public static int id2131297753 = 2131297753;

    public static int id2131296440 = 2131296440;

    public static int id2131296503 = 2131296503;

    public static int id2131296792 = 2131296792;

    public static int id2131296870 = 2131296870;

    public static int id2131296949 = 2131296949;

    public static int id2131297005 = 2131297005;

    public static int id2131297061 = 2131297061;

    public static int id2131297442 = 2131297442;

    public static int id2131297563 = 2131297563;

    public static int id2131297627 = 2131297627;

    public static int id2131297695 = 2131297695;

    public static int id2131297754 = 2131297754;

    public static int id2131296441 = 2131296441;

    public static int id2131296504 = 2131296504;

    public static int id2131296793 = 2131296793;

    public static int id2131296871 = 2131296871;

    public static int id2131296950 = 2131296950;

    public static int id2131297006 = 2131297006;

    public static int id2131297062 = 2131297062;

    public static int id2131297443 = 2131297443;

    public static int id2131297564 = 2131297564;

    public static int id2131297628 = 2131297628;

    public static int id2131297696 = 2131297696;

    public static int id2131297755 = 2131297755;

    public static int id2131296442 = 2131296442;

    public static int id2131296505 = 2131296505;

    public static int id2131296794 = 2131296794;

    public static int id2131296872 = 2131296872;

    public static int id2131296951 = 2131296951;

    public static int id2131297007 = 2131297007;

    public static int id2131297068 = 2131297068;

    public static int id2131297444 = 2131297444;

    public static int id2131297565 = 2131297565;

    public static int id2131297630 = 2131297630;

    public static int id2131297697 = 2131297697;

    public static int id2131297756 = 2131297756;

    public static int id2131296443 = 2131296443;

    public static int id2131296506 = 2131296506;

    public static int id2131296797 = 2131296797;

    public static int id2131296873 = 2131296873;

    public static int id2131296952 = 2131296952;

    public static int id2131297008 = 2131297008;

    public static int id2131297069 = 2131297069;

    public static int id2131297445 = 2131297445;

    public static int id2131297566 = 2131297566;

    public static int id2131297631 = 2131297631;

    public static int id2131297698 = 2131297698;

    public static int id2131297757 = 2131297757;

    public static int id2131296446 = 2131296446;

    public static int id2131296510 = 2131296510;

    public static int id2131296802 = 2131296802;

    public static int id2131296874 = 2131296874;

    public static int id2131296954 = 2131296954;

    public static int id2131297009 = 2131297009;

    public static int id2131297070 = 2131297070;

    public static int id2131297446 = 2131297446;

    public static int id2131297567 = 2131297567;

    public static int id2131297633 = 2131297633;

    public static int id2131297699 = 2131297699;

    public static int id2131297758 = 2131297758;

    public static int id2131296447 = 2131296447;

    public static int id2131296511 = 2131296511;

    public static int id2131296803 = 2131296803;

    public static int id2131296875 = 2131296875;

    public static int id2131296955 = 2131296955;

    public static int id2131297010 = 2131297010;

    public static int id2131297071 = 2131297071;

    public static int id2131297447 = 2131297447;

    public static int id2131297568 = 2131297568;

    public static int id2131297634 = 2131297634;

    public static int id2131297700 = 2131297700;

    public static int id2131297759 = 2131297759;

    public static int id2131296448 = 2131296448;

    public static int id2131296512 = 2131296512;

    public static int id2131296806 = 2131296806;

    public static int id2131296876 = 2131296876;

    public static int id2131296956 = 2131296956;

    public static int id2131297011 = 2131297011;

    public static int id2131297072 = 2131297072;

    public static int id2131297448 = 2131297448;

    public static int id2131297569 = 2131297569;

    public static int id2131297635 = 2131297635;

    public static int id2131297701 = 2131297701;

    public static int id2131297760 = 2131297760;

    public static int id2131296449 = 2131296449;

    public static int id2131296553 = 2131296553;

    public static int id2131296807 = 2131296807;

    public static int id2131296877 = 2131296877;

    public static int id2131296957 = 2131296957;

    public static int id2131297012 = 2131297012;

    public static int id2131297073 = 2131297073;

    public static int id2131297449 = 2131297449;

    public static int id2131297570 = 2131297570;

    public static int id2131297636 = 2131297636;

    public static int id2131297702 = 2131297702;

    public static int id2131297761 = 2131297761;

    public static int id2131296451 = 2131296451;

    public static int id2131296626 = 2131296626;

    public static int id2131296808 = 2131296808;

    public static int id2131296878 = 2131296878;

    public static int id2131296958 = 2131296958;

    public static int id2131297013 = 2131297013;

    public static int id2131297074 = 2131297074;

    public static int id2131297450 = 2131297450;

    public static int id2131297572 = 2131297572;

    public static int id2131297637 = 2131297637;

    public static int id2131297706 = 2131297706;

    public static int id2131297762 = 2131297762;

    public static int id2131296452 = 2131296452;

    public static int id2131296632 = 2131296632;

    public static int id2131296809 = 2131296809;

    public static int id2131296882 = 2131296882;

    public static int id2131296959 = 2131296959;

    public static int id2131297014 = 2131297014;

    public static int id2131297075 = 2131297075;

    public static int id2131297451 = 2131297451;

    public static int id2131297573 = 2131297573;

    public static int id2131297640 = 2131297640;

    public static int id2131297707 = 2131297707;

    public static int id2131297763 = 2131297763;

    public static int id2131296453 = 2131296453;

    public static int id2131296650 = 2131296650;

    public static int id2131296810 = 2131296810;

    public static int id2131296885 = 2131296885;

    public static int id2131296960 = 2131296960;

    public static int id2131297016 = 2131297016;

    public static int id2131297077 = 2131297077;

    public static int id2131297452 = 2131297452;

    public static int id2131297574 = 2131297574;

    public static int id2131297641 = 2131297641;

    public static int id2131297708 = 2131297708;

    public static int id2131297764 = 2131297764;

    public static int id2131296454 = 2131296454;

    public static int id2131296651 = 2131296651;

    public static int id2131296811 = 2131296811;

    public static int id2131296886 = 2131296886;

    public static int id2131296961 = 2131296961;

    public static int id2131297017 = 2131297017;

    public static int id2131297082 = 2131297082;

    public static int id2131297453 = 2131297453;

    public static int id2131297575 = 2131297575;

    public static int id2131297642 = 2131297642;

    public static int id2131297710 = 2131297710;

    public static int id2131297765 = 2131297765;

    public static int id2131296455 = 2131296455;

    public static int id2131296652 = 2131296652;

    public static int id2131296813 = 2131296813;

    public static int id2131296888 = 2131296888;

    public static int id2131296962 = 2131296962;

    public static int id2131297019 = 2131297019;

    public static int id2131297086 = 2131297086;

    public static int id2131297454 = 2131297454;

    public static int id2131297576 = 2131297576;

    public static int id2131297643 = 2131297643;

    public static int id2131297711 = 2131297711;

    public static int id2131297766 = 2131297766;

    public static int id2131296456 = 2131296456;

    public static int id2131296653 = 2131296653;

    public static int id2131296814 = 2131296814;

    public static int id2131296891 = 2131296891;

    public static int id2131296963 = 2131296963;

    public static int id2131297020 = 2131297020;

    public static int id2131297087 = 2131297087;

    public static int id2131297455 = 2131297455;

    public static int id2131297577 = 2131297577;

    public static int id2131297644 = 2131297644;

    public static int id2131297712 = 2131297712;

    public static int id2131297767 = 2131297767;

    public static int id2131296457 = 2131296457;

    public static int id2131296654 = 2131296654;

    public static int id2131296815 = 2131296815;

    public static int id2131296892 = 2131296892;

    public static int id2131296964 = 2131296964;

    public static int id2131297021 = 2131297021;

    public static int id2131297088 = 2131297088;

    public static int id2131297456 = 2131297456;

    public static int id2131297578 = 2131297578;

    public static int id2131297645 = 2131297645;

    public static int id2131297713 = 2131297713;

    public static int id2131297768 = 2131297768;

    public static int id2131296458 = 2131296458;

    public static int id2131296656 = 2131296656;

    public static int id2131296817 = 2131296817;

    public static int id2131296893 = 2131296893;

    public static int id2131296965 = 2131296965;

    public static int id2131297022 = 2131297022;

    /**
     * In this column the values rise steadily up to 2131297088 and then jump to 2131297230, which
     * again shows the run is not contiguous.
     */
    public static int id2131297230 = 2131297230;

    public static int id2131297458 = 2131297458;

    public static int id2131297579 = 2131297579;

    public static int id2131297646 = 2131297646;

    public static int id2131297714 = 2131297714;

    public static int id2131297769 = 2131297769;

    /**
     * 2131296393 is the smallest value in the numbered run. Groups are thirteen wide again from
     * here, with a new leading column that climbs 2131296393, …394, …395, …398 and so on down to
     * 2131296427 in the last group. That final value is one below 2131296428, the very first field
     * of the class.
     */
    public static int id2131296393 = 2131296393;

    public static int id2131296459 = 2131296459;

    public static int id2131296657 = 2131296657;

    public static int id2131296824 = 2131296824;

    public static int id2131296894 = 2131296894;

    public static int id2131296966 = 2131296966;

    public static int id2131297023 = 2131297023;

    public static int id2131297234 = 2131297234;

    public static int id2131297459 = 2131297459;

    public static int id2131297581 = 2131297581;

    public static int id2131297647 = 2131297647;

    public static int id2131297716 = 2131297716;

    public static int id2131297770 = 2131297770;

    public static int id2131296394 = 2131296394;

    public static int id2131296460 = 2131296460;

    public static int id2131296658 = 2131296658;

    public static int id2131296825 = 2131296825;

    public static int id2131296895 = 2131296895;

    public static int id2131296967 = 2131296967;

    public static int id2131297024 = 2131297024;

    public static int id2131297235 = 2131297235;

    public static int id2131297465 = 2131297465;

    public static int id2131297584 = 2131297584;

    public static int id2131297648 = 2131297648;

    public static int id2131297717 = 2131297717;

    public static int id2131297771 = 2131297771;

    public static int id2131296395 = 2131296395;

    public static int id2131296461 = 2131296461;

    public static int id2131296659 = 2131296659;

    public static int id2131296827 = 2131296827;

    public static int id2131296898 = 2131296898;

    public static int id2131296968 = 2131296968;

    public static int id2131297025 = 2131297025;

    public static int id2131297264 = 2131297264;

    public static int id2131297484 = 2131297484;

    public static int id2131297586 = 2131297586;

    public static int id2131297649 = 2131297649;

    public static int id2131297718 = 2131297718;

    public static int id2131297772 = 2131297772;

    public static int id2131296398 = 2131296398;

    public static int id2131296462 = 2131296462;

    public static int id2131296660 = 2131296660;

    public static int id2131296828 = 2131296828;

    public static int id2131296899 = 2131296899;

    public static int id2131296969 = 2131296969;

    public static int id2131297026 = 2131297026;

    public static int id2131297265 = 2131297265;

    public static int id2131297491 = 2131297491;

    public static int id2131297587 = 2131297587;

    public static int id2131297650 = 2131297650;

    public static int id2131297719 = 2131297719;

    public static int id2131297773 = 2131297773;

    public static int id2131296399 = 2131296399;

    public static int id2131296463 = 2131296463;

    public static int id2131296661 = 2131296661;

    public static int id2131296829 = 2131296829;

    public static int id2131296900 = 2131296900;

    public static int id2131296970 = 2131296970;

    public static int id2131297027 = 2131297027;

    public static int id2131297266 = 2131297266;

    public static int id2131297504 = 2131297504;

    public static int id2131297588 = 2131297588;

    public static int id2131297651 = 2131297651;

    public static int id2131297720 = 2131297720;

    public static int id2131297774 = 2131297774;

    public static int id2131296400 = 2131296400;

    public static int id2131296464 = 2131296464;

    public static int id2131296662 = 2131296662;

    public static int id2131296830 = 2131296830;

    public static int id2131296901 = 2131296901;

    public static int id2131296971 = 2131296971;

    public static int id2131297028 = 2131297028;

    public static int id2131297267 = 2131297267;

    public static int id2131297521 = 2131297521;

    public static int id2131297589 = 2131297589;

    public static int id2131297652 = 2131297652;

    public static int id2131297721 = 2131297721;

    public static int id2131297775 = 2131297775;

    public static int id2131296403 = 2131296403;

    public static int id2131296466 = 2131296466;

    public static int id2131296663 = 2131296663;

    public static int id2131296831 = 2131296831;

    public static int id2131296905 = 2131296905;

    public static int id2131296972 = 2131296972;

    public static int id2131297029 = 2131297029;

    public static int id2131297270 = 2131297270;

    public static int id2131297523 = 2131297523;

    public static int id2131297590 = 2131297590;

    public static int id2131297653 = 2131297653;

    public static int id2131297722 = 2131297722;

    public static int id2131297776 = 2131297776;

    public static int id2131296404 = 2131296404;

    public static int id2131296467 = 2131296467;

    public static int id2131296664 = 2131296664;

    public static int id2131296832 = 2131296832;

    public static int id2131296906 = 2131296906;

    public static int id2131296973 = 2131296973;

    public static int id2131297030 = 2131297030;

    public static int id2131297274 = 2131297274;

    public static int id2131297524 = 2131297524;

    public static int id2131297591 = 2131297591;

    public static int id2131297654 = 2131297654;

    public static int id2131297723 = 2131297723;

    public static int id2131297777 = 2131297777;

    public static int id2131296405 = 2131296405;

    public static int id2131296468 = 2131296468;

    public static int id2131296665 = 2131296665;

    public static int id2131296833 = 2131296833;

    public static int id2131296908 = 2131296908;

    public static int id2131296974 = 2131296974;

    public static int id2131297031 = 2131297031;

    public static int id2131297278 = 2131297278;

    public static int id2131297526 = 2131297526;

    public static int id2131297592 = 2131297592;

    public static int id2131297658 = 2131297658;

    public static int id2131297724 = 2131297724;

    public static int id2131297779 = 2131297779;

    public static int id2131296407 = 2131296407;

    public static int id2131296469 = 2131296469;

    public static int id2131296666 = 2131296666;

    public static int id2131296835 = 2131296835;

    public static int id2131296912 = 2131296912;

    public static int id2131296976 = 2131296976;

    public static int id2131297032 = 2131297032;

    public static int id2131297288 = 2131297288;

    public static int id2131297527 = 2131297527;

    public static int id2131297593 = 2131297593;

    public static int id2131297659 = 2131297659;

    public static int id2131297725 = 2131297725;

    public static int id2131297781 = 2131297781;

    public static int id2131296410 = 2131296410;

    public static int id2131296470 = 2131296470;

    public static int id2131296667 = 2131296667;

    public static int id2131296836 = 2131296836;

    public static int id2131296913 = 2131296913;

    public static int id2131296977 = 2131296977;

    public static int id2131297033 = 2131297033;

    public static int id2131297289 = 2131297289;

    public static int id2131297528 = 2131297528;

    public static int id2131297595 = 2131297595;

    public static int id2131297660 = 2131297660;

    public static int id2131297726 = 2131297726;

    public static int id2131297782 = 2131297782;

    public static int id2131296412 = 2131296412;

    public static int id2131296471 = 2131296471;

    public static int id2131296669 = 2131296669;

    public static int id2131296837 = 2131296837;

    public static int id2131296914 = 2131296914;

    public static int id2131296978 = 2131296978;

    public static int id2131297034 = 2131297034;

    public static int id2131297290 = 2131297290;

    public static int id2131297531 = 2131297531;

    public static int id2131297596 = 2131297596;

    public static int id2131297661 = 2131297661;

    public static int id2131297727 = 2131297727;

    public static int id2131297783 = 2131297783;

    public static int id2131296413 = 2131296413;

    public static int id2131296472 = 2131296472;

    public static int id2131296670 = 2131296670;

    public static int id2131296838 = 2131296838;

    public static int id2131296915 = 2131296915;

    public static int id2131296979 = 2131296979;

    public static int id2131297036 = 2131297036;

    public static int id2131297292 = 2131297292;

    public static int id2131297532 = 2131297532;

    public static int id2131297597 = 2131297597;

    public static int id2131297662 = 2131297662;

    public static int id2131297728 = 2131297728;

    public static int id2131297787 = 2131297787;

    public static int id2131296415 = 2131296415;

    public static int id2131296473 = 2131296473;

    public static int id2131296671 = 2131296671;

    public static int id2131296839 = 2131296839;

    public static int id2131296916 = 2131296916;

    public static int id2131296980 = 2131296980;

    public static int id2131297037 = 2131297037;

    public static int id2131297311 = 2131297311;

    public static int id2131297533 = 2131297533;

    public static int id2131297598 = 2131297598;

    public static int id2131297663 = 2131297663;

    public static int id2131297729 = 2131297729;

    public static int id2131297788 = 2131297788;

    public static int id2131296416 = 2131296416;

    public static int id2131296474 = 2131296474;

    public static int id2131296672 = 2131296672;

    public static int id2131296840 = 2131296840;

    public static int id2131296917 = 2131296917;

    public static int id2131296981 = 2131296981;

    public static int id2131297038 = 2131297038;

    public static int id2131297324 = 2131297324;

    public static int id2131297534 = 2131297534;

    public static int id2131297600 = 2131297600;

    public static int id2131297664 = 2131297664;

    public static int id2131297730 = 2131297730;

    public static int id2131297789 = 2131297789;

    public static int id2131296417 = 2131296417;

    public static int id2131296476 = 2131296476;

    public static int id2131296673 = 2131296673;

    public static int id2131296841 = 2131296841;

    public static int id2131296918 = 2131296918;

    public static int id2131296982 = 2131296982;

    public static int id2131297039 = 2131297039;

    public static int id2131297325 = 2131297325;

    public static int id2131297535 = 2131297535;

    public static int id2131297601 = 2131297601;

    public static int id2131297672 = 2131297672;

    public static int id2131297731 = 2131297731;

    public static int id2131297790 = 2131297790;

    public static int id2131296418 = 2131296418;

    public static int id2131296477 = 2131296477;

    public static int id2131296689 = 2131296689;

    public static int id2131296845 = 2131296845;

    public static int id2131296919 = 2131296919;

    public static int id2131296983 = 2131296983;

    public static int id2131297040 = 2131297040;

    /**
     * The seventh column keeps skipping numbers here, with 2131297325 followed by 2131297378. A
     * loop that counts through ids cannot reach these fields; they have to be named one by one.
     */
    public static int id2131297378 = 2131297378;

    public static int id2131297536 = 2131297536;

    public static int id2131297605 = 2131297605;

    public static int id2131297673 = 2131297673;

    public static int id2131297732 = 2131297732;

    public static int id2131297791 = 2131297791;

    public static int id2131296419 = 2131296419;

    public static int id2131296478 = 2131296478;

    public static int id2131296690 = 2131296690;

    public static int id2131296846 = 2131296846;

    public static int id2131296920 = 2131296920;

    public static int id2131296984 = 2131296984;

    public static int id2131297041 = 2131297041;

    public static int id2131297408 = 2131297408;

    public static int id2131297538 = 2131297538;

    public static int id2131297606 = 2131297606;

    public static int id2131297674 = 2131297674;

    public static int id2131297733 = 2131297733;

    public static int id2131297792 = 2131297792;

    public static int id2131296420 = 2131296420;

    public static int id2131296479 = 2131296479;

    public static int id2131296696 = 2131296696;

    public static int id2131296851 = 2131296851;

    public static int id2131296921 = 2131296921;

    public static int id2131296985 = 2131296985;

    public static int id2131297042 = 2131297042;

    public static int id2131297410 = 2131297410;

    public static int id2131297540 = 2131297540;

    public static int id2131297609 = 2131297609;

    public static int id2131297675 = 2131297675;

    public static int id2131297734 = 2131297734;

    public static int id2131297793 = 2131297793;

    public static int id2131296421 = 2131296421;

    public static int id2131296480 = 2131296480;

    public static int id2131296697 = 2131296697;

    public static int id2131296852 = 2131296852;

    public static int id2131296922 = 2131296922;

    public static int id2131296986 = 2131296986;

    public static int id2131297043 = 2131297043;

    public static int id2131297411 = 2131297411;

    public static int id2131297541 = 2131297541;

    public static int id2131297610 = 2131297610;

    public static int id2131297676 = 2131297676;

    public static int id2131297735 = 2131297735;

    public static int id2131297794 = 2131297794;

    public static int id2131296422 = 2131296422;

    public static int id2131296482 = 2131296482;

    public static int id2131296698 = 2131296698;

    public static int id2131296853 = 2131296853;

    public static int id2131296923 = 2131296923;

    public static int id2131296987 = 2131296987;

    public static int id2131297044 = 2131297044;

    public static int id2131297425 = 2131297425;

    public static int id2131297542 = 2131297542;

    public static int id2131297611 = 2131297611;

    public static int id2131297677 = 2131297677;

    public static int id2131297736 = 2131297736;

    public static int id2131297795 = 2131297795;

    public static int id2131296423 = 2131296423;

    public static int id2131296483 = 2131296483;

    public static int id2131296699 = 2131296699;

    public static int id2131296854 = 2131296854;

    public static int id2131296927 = 2131296927;

    public static int id2131296988 = 2131296988;

    public static int id2131297045 = 2131297045;

    public static int id2131297426 = 2131297426;

    public static int id2131297543 = 2131297543;

    public static int id2131297612 = 2131297612;

    public static int id2131297679 = 2131297679;

    public static int id2131297737 = 2131297737;

    public static int id2131297796 = 2131297796;

    public static int id2131296424 = 2131296424;

    public static int id2131296484 = 2131296484;

    public static int id2131296701 = 2131296701;

    public static int id2131296855 = 2131296855;

    public static int id2131296928 = 2131296928;

    public static int id2131296989 = 2131296989;

    public static int id2131297046 = 2131297046;

    public static int id2131297427 = 2131297427;

    public static int id2131297544 = 2131297544;

    public static int id2131297613 = 2131297613;

    public static int id2131297680 = 2131297680;

    public static int id2131297738 = 2131297738;

    public static int id2131297797 = 2131297797;

    public static int id2131296425 = 2131296425;

    public static int id2131296485 = 2131296485;

    public static int id2131296702 = 2131296702;

    public static int id2131296856 = 2131296856;

    public static int id2131296929 = 2131296929;

    public static int id2131296990 = 2131296990;

    public static int id2131297047 = 2131297047;

    public static int id2131297428 = 2131297428;

    public static int id2131297545 = 2131297545;

    public static int id2131297614 = 2131297614;

    public static int id2131297681 = 2131297681;

    public static int id2131297739 = 2131297739;

    public static int id2131297798 = 2131297798;

    public static int id2131296426 = 2131296426;

    public static int id2131296486 = 2131296486;

    public static int id2131296703 = 2131296703;

    public static int id2131296857 = 2131296857;

    public static int id2131296930 = 2131296930;

    public static int id2131296991 = 2131296991;

    public static int id2131297048 = 2131297048;

    public static int id2131297429 = 2131297429;

    public static int id2131297546 = 2131297546;

    public static int id2131297615 = 2131297615;

    public static int id2131297682 = 2131297682;

    public static int id2131297741 = 2131297741;

    public static int id2131297799 = 2131297799;

    /**
     * This last group closes the leading column at 2131296427. Together with the other columns
     * ending at 2131296487, …704, …858 and so on, it marks the final values each column reaches.
     */
    public static int id2131296427 = 2131296427;

    public static int id2131296487 = 2131296487;

    public static int id2131296704 = 2131296704;

    public static int id2131296858 = 2131296858;

    public static int id2131296931 = 2131296931;

    public static int id2131296992 = 2131296992;

    public static int id2131297049 = 2131297049;

    public static int id2131297430 = 2131297430;

    public static int id2131297547 = 2131297547;

    public static int id2131297616 = 2131297616;

    public static int id2131297683 = 2131297683;

    public static int id2131297742 = 2131297742;

    /**
     * 2131297800 ends the numbered run. Adding a field means adding a new declaration with a
     * unique name, because Java rejects two fields with the same name in one class.
     */
    public static int id2131297800 = 2131297800;

    // Named view ids the code reads, as compile-time constants from R (usable in annotations).
    public static final int allDate = R.id.allDate;
    /**
     * Each initializer in this run names its R.id source field directly. If that source is renamed
     * or removed, this line stops compiling rather than failing at run time. If the source is a
     * constant variable, javac copies the value into every class that reads this field, so those
     * classes keep the old number until they are rebuilt; otherwise the value is read from R.id
     * when this class initialises. Unlike the numbered fields above, none of these can be
     * reassigned afterwards.
     */
    public static final int btn_switchWarehouse = R.id.btn_switchWarehouse;
    /**
     * The list is mostly alphabetical but not strictly so: btn_switchWarehouse sits ahead of
     * bottom_bar. Declaring a name twice is a compile error, so search the whole class before
     * adding a name.
     */
    public static final int bottom_bar = R.id.bottom_bar;
    public static final int btn_add = R.id.btn_add;
    public static final int btn_addBatch = R.id.btn_addBatch;
    public static final int btn_allotGoods = R.id.btn_allotGoods;
    public static final int btn_appendGoods = R.id.btn_appendGoods;
    public static final int btn_batchConfirm = R.id.btn_batchConfirm;
    public static final int btn_billsName = R.id.btn_billsName;
    public static final int btn_boxNo = R.id.btn_boxNo;
    /**
     * btn_cancel, btnCancle, cancel_button and cancelButton are four separate fields, each copied
     * from its own same-named source. Whether any two hold equal values depends on those sources,
     * not on this class.
     */
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int btn_cleanGoods = R.id.btn_cleanGoods;
    public static final int btn_confirm = R.id.btn_confirm;
    public static final int btn_container = R.id.btn_container;
    public static final int btn_createShelfBill = R.id.btn_createShelfBill;
    public static final int btn_delete = R.id.btn_delete;
    public static final int btn_deleteAll = R.id.btn_deleteAll;
    public static final int btn_deleteGift = R.id.btn_deleteGift;
    public static final int btn_deliver = R.id.btn_deliver;
    public static final int btn_diff_top = R.id.btn_diff_top;
    public static final int btn_direct = R.id.btn_direct;
    public static final int btn_dispatchAll = R.id.btn_dispatchAll;
    public static final int btn_dispatchGoods = R.id.btn_dispatchGoods;
    public static final int btn_draft = R.id.btn_draft;
    public static final int btn_examine_box = R.id.btn_examine_box;
    public static final int btn_export = R.id.btn_export;
    public static final int btn_fastCheck = R.id.btn_fastCheck;
    public static final int btn_historyBills = R.id.btn_historyBills;
    public static final int btn_lockBox = R.id.btn_lockBox;
    public static final int btn_login = R.id.btn_login;
    public static final int btn_logisticsId = R.id.btn_logisticsId;
    public static final int btn_minus = R.id.btn_minus;
    public static final int btn_minusGift = R.id.btn_minusGift;
    public static final int btn_navRight = R.id.btn_navRight;
    public static final int btn_next = R.id.btn_next;
    public static final int btn_openBox = R.id.btn_openBox;
    public static final int btn_operateRecord = R.id.btn_operateRecord;
    public static final int btn_partSubmit = R.id.btn_partSubmit;
    public static final int btn_pay = R.id.btn_pay;
    public static final int btn_periodDate = R.id.btn_periodDate;
    public static final int btn_plus = R.id.btn_plus;
    public static final int btn_plusGift = R.id.btn_plusGift;
    public static final int btn_print = R.id.btn_print;
    public static final int btn_print2 = R.id.btn_print2;
    public static final int btn_produceDate = R.id.btn_produceDate;
    public static final int btn_putOutAll = R.id.btn_putOutAll;
    public static final int btn_quejian = R.id.btn_quejian;
    public static final int btn_receivedGoods = R.id.btn_receivedGoods;
    public static final int btn_receiveGoodsBox = R.id.btn_receiveGoodsBox;
    public static final int btn_remark = R.id.btn_remark;
    public static final int btn_reset = R.id.btn_reset;
    public static final int btn_return = R.id.btn_return;
    public static final int btn_save = R.id.btn_save;
    public static final int btn_scan = R.id.btn_scan;
    public static final int btn_scanPallet = R.id.btn_scanPallet;
    public static final int btn_searchGoods = R.id.btn_searchGoods;
    public static final int btn_searchPallet = R.id.btn_searchPallet;
    public static final int btn_selectCompanyNo = R.id.btn_selectCompanyNo;
    public static final int btn_setAll = R.id.btn_setAll;
    public static final int btn_setStoreNum = R.id.btn_setStoreNum;
    public static final int btn_setup = R.id.btn_setup;
    public static final int btn_Shangjia = R.id.btn_Shangjia;
    public static final int btn_singleCheck = R.id.btn_singleCheck;
    public static final int btn_startScan = R.id.btn_startScan;
    public static final int btn_storageLocation = R.id.btn_storageLocation;
    public static final int btn_submit = R.id.btn_submit;
    public static final int btn_submitBox = R.id.btn_submitBox;
    public static final int btn_submitDraft = R.id.btn_submitDraft;
    public static final int btn_switchLocation = R.id.btn_switchLocation;
    public static final int btn_switchShop = R.id.btn_switchShop;
    public static final int btn_targetStorageLocation = R.id.btn_targetStorageLocation;
    public static final int btn_updateAll = R.id.btn_updateAll;
    /**
     * Java names are case- and spelling-sensitive, so this field is independent of btn_cancel.
     * Code that picks the wrong one of the two simply gets that other field's value.
     */
    public static final int btnCancle = R.id.btnCancle;
    public static final int btnConfirm = R.id.btnConfirm;
    public static final int btSubmit = R.id.btSubmit;
    public static final int button_custom = R.id.button_custom;
    public static final int cancel_button = R.id.cancel_button;
    /**
     * If two of these names ever hold the same value, a switch statement that lists both as case
     * labels fails to compile with a duplicate label. Such code can only list one of them.
     */
    public static final int cancelButton = R.id.cancelButton;
    public static final int cb_cannotCheck = R.id.cb_cannotCheck;
    public static final int cb_check = R.id.cb_check;
    public static final int cb_select = R.id.cb_select;
    public static final int cleanDatabase = R.id.cleanDatabase;
    public static final int cleanExportFiles = R.id.cleanExportFiles;
    public static final int cleanLocalGoods = R.id.cleanLocalGoods;
    public static final int cleanLogFiles = R.id.cleanLogFiles;
    public static final int clear_button = R.id.clear_button;
    public static final int confirm_button = R.id.confirm_button;
    public static final int copy_button = R.id.copy_button;
    /**
     * This name is placed among the c and d entries rather than with the other ll_ names. Look
     * through the whole list, not just the ll_ block, when checking whether a name already exists.
     */
    public static final int ll_modifyPassword = R.id.ll_modifyPassword;
    /**
     * dateButton0 through dateButton8 are nine independent fields, not an array. Code that needs
     * one by position has to map the index to the field itself; it cannot add the index to
     * dateButton0's value, because nothing here guarantees the values are consecutive.
     */
    public static final int dateButton0 = R.id.dateButton0;
    public static final int dateButton1 = R.id.dateButton1;
    public static final int dateButton2 = R.id.dateButton2;
    public static final int dateButton3 = R.id.dateButton3;
    public static final int dateButton4 = R.id.dateButton4;
    public static final int dateButton5 = R.id.dateButton5;
    public static final int dateButton6 = R.id.dateButton6;
    public static final int dateButton7 = R.id.dateButton7;
    public static final int dateButton8 = R.id.dateButton8;
    public static final int detail_text = R.id.detail_text;
    public static final int deviceListView = R.id.deviceListView;
    public static final int dialogCancel = R.id.dialogCancel;
    public static final int dialogConfirm = R.id.dialogConfirm;
    public static final int dialogInput = R.id.dialogInput;
    public static final int dialogMessage = R.id.dialogMessage;
    public static final int dialogTertiary = R.id.dialogTertiary;
    public static final int dialogTitle = R.id.dialogTitle;
    public static final int dropDownMenu = R.id.dropDownMenu;
    /**
     * tv_reason sits among the et_ names instead of with the other tv_ entries. The same holds for
     * tv_reasonText, ll_setup, iv_reason, ll_workArea, layout_reason and tv_workArea further down,
     * so the tv_, ll_, iv_ and layout_ blocks are not complete on their own.
     */
    public static final int tv_reason = R.id.tv_reason;
    public static final int et_boxNo = R.id.et_boxNo;
    public static final int et_confirmPassword = R.id.et_confirmPassword;
    public static final int et_container = R.id.et_container;
    public static final int et_logisticsId = R.id.et_logisticsId;
    public static final int et_newPassword = R.id.et_newPassword;
    public static final int et_number = R.id.et_number;
    public static final int et_oldPassword = R.id.et_oldPassword;
    public static final int et_operateNum = R.id.et_operateNum;
    public static final int et_password = R.id.et_password;
    public static final int et_periodDate = R.id.et_periodDate;
    public static final int et_produceDate = R.id.et_produceDate;
    public static final int et_productionBatch = R.id.et_productionBatch;
    public static final int et_remark = R.id.et_remark;
    public static final int et_search = R.id.et_search;
    public static final int et_searchPallet = R.id.et_searchPallet;
    public static final int et_storageLocation = R.id.et_storageLocation;
    public static final int et_targetStorageLocation = R.id.et_targetStorageLocation;
    public static final int et_username = R.id.et_username;
    public static final int et_value = R.id.et_value;
    public static final int et_wms_password = R.id.et_wms_password;
    public static final int et_wms_username = R.id.et_wms_username;
    public static final int expire_date_edit = R.id.expire_date_edit;
    public static final int tv_reasonText = R.id.tv_reasonText;
    public static final int filterButton = R.id.filterButton;
    public static final int filterContainer = R.id.filterContainer;
    public static final int filterList = R.id.filterList;
    public static final int fl_contentView = R.id.fl_contentView;
    /**
     * fragment_btn1 to fragment_btn4 and fragment_text1 to fragment_text4 are eight separate
     * constants that pair up only by the digit in their names. Nothing here ties a button value to
     * a text value, so code that pairs them must spell out each pair.
     */
    public static final int fragment_btn1 = R.id.fragment_btn1;
    public static final int fragment_btn2 = R.id.fragment_btn2;
    public static final int fragment_btn3 = R.id.fragment_btn3;
    public static final int fragment_btn4 = R.id.fragment_btn4;
    /**
     * fragment_container and fragmentContainer are two fields copied from two differently named
     * sources. Switching code from one name to the other changes which source value it uses.
     */
    public static final int fragment_container = R.id.fragment_container;
    public static final int fragment_text1 = R.id.fragment_text1;
    public static final int fragment_text2 = R.id.fragment_text2;
    public static final int fragment_text3 = R.id.fragment_text3;
    public static final int fragment_text4 = R.id.fragment_text4;
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int goods_name_text = R.id.goods_name_text;
    public static final int gridView = R.id.gridView;
    public static final int hoveringView = R.id.hoveringView;
    public static final int hvfView = R.id.hvfView;
    public static final int iedt_input = R.id.iedt_input;
    public static final int imgBtnHelp = R.id.imgBtnHelp;
    public static final int itemDivider = R.id.itemDivider;
    public static final int itemIcon = R.id.itemIcon;
    public static final int itemName = R.id.itemName;
    public static final int iv = R.id.iv;
    public static final int iv_deliverDate = R.id.iv_deliverDate;
    public static final int iv_deliveryName = R.id.iv_deliveryName;
    public static final int iv_deliveryType = R.id.iv_deliveryType;
    public static final int iv_examine_goods = R.id.iv_examine_goods;
    public static final int iv_giftPrice = R.id.iv_giftPrice;
    public static final int iv_goodsImage = R.id.iv_goodsImage;
    public static final int iv_lackGoods = R.id.iv_lackGoods;
    public static final int iv_left = R.id.iv_left;
    public static final int iv_logo = R.id.iv_logo;
    public static final int iv_manualBillsNo = R.id.iv_manualBillsNo;
    public static final int iv_modeName = R.id.iv_modeName;
    public static final int iv_office = R.id.iv_office;
    public static final int iv_otherBarCode = R.id.iv_otherBarCode;
    public static final int iv_price = R.id.iv_price;
    public static final int iv_receiverName = R.id.iv_receiverName;
    public static final int iv_remark = R.id.iv_remark;
    public static final int iv_right = R.id.iv_right;
    public static final int iv_scan = R.id.iv_scan;
    public static final int iv_selected = R.id.iv_selected;
    public static final int iv_storageLocation = R.id.iv_storageLocation;
    public static final int iv_supplier = R.id.iv_supplier;
    public static final int iv_supplierName = R.id.iv_supplierName;
    public static final int iv_unfold = R.id.iv_unfold;
    public static final int layout_add = R.id.layout_add;
    public static final int layout_all = R.id.layout_all;
    public static final int layout_allotGoods = R.id.layout_allotGoods;
    public static final int layout_autoReturnTime = R.id.layout_autoReturnTime;
    public static final int layout_batch = R.id.layout_batch;
    public static final int layout_bigBarCode = R.id.layout_bigBarCode;
    public static final int layout_billsNo = R.id.layout_billsNo;
    public static final int layout_brand = R.id.layout_brand;
    public static final int layout_brandName = R.id.layout_brandName;
    public static final int layout_customer = R.id.layout_customer;
    public static final int layout_date = R.id.layout_date;
    public static final int layout_datuoshu = R.id.layout_datuoshu;
    public static final int layout_deliverDate = R.id.layout_deliverDate;
    public static final int layout_delivery = R.id.layout_delivery;
    public static final int layout_deliveryName = R.id.layout_deliveryName;
    public static final int layout_deliveryType = R.id.layout_deliveryType;
    public static final int layout_exceptionalSalesPrice = R.id.layout_exceptionalSalesPrice;
    public static final int layout_expireDate = R.id.layout_expireDate;
    public static final int layout_gift = R.id.layout_gift;
    public static final int layout_giftPrice = R.id.layout_giftPrice;
    public static final int layout_goods = R.id.layout_goods;
    public static final int layout_goodsBarCode = R.id.layout_goodsBarCode;
    public static final int layout_goodsManualConstinuesScan = R.id.layout_goodsManualConstinuesScan;
    public static final int layout_goodsScanConfirm = R.id.layout_goodsScanConfirm;
    public static final int layout_goodsScanType = R.id.layout_goodsScanType;
    public static final int layout_input = R.id.layout_input;
    public static final int layout_kind = R.id.layout_kind;
    public static final int layout_kindName = R.id.layout_kindName;
    public static final int layout_listType = R.id.layout_listType;
    public static final int layout_manualBillsNo = R.id.layout_manualBillsNo;
    public static final int layout_middleBarCode = R.id.layout_middleBarCode;
    public static final int layout_mode = R.id.layout_mode;
    public static final int layout_navFragment = R.id.layout_navFragment;
    public static final int layout_navTitle = R.id.layout_navTitle;
    public static final int layout_number = R.id.layout_number;
    public static final int layout_office = R.id.layout_office;
    public static final int layout_operate = R.id.layout_operate;
    public static final int layout_operate1 = R.id.layout_operate1;
    public static final int layout_operateAll = R.id.layout_operateAll;
    public static final int layout_operateButton = R.id.layout_operateButton;
    public static final int layout_operateGiftGoods = R.id.layout_operateGiftGoods;
    public static final int layout_operateNum = R.id.layout_operateNum;
    public static final int layout_operateStatus = R.id.layout_operateStatus;
    public static final int layout_operateType = R.id.layout_operateType;
    public static final int layout_otherBarCode = R.id.layout_otherBarCode;
    public static final int layout_price = R.id.layout_price;
    public static final int layout_produceDate = R.id.layout_produceDate;
    public static final int layout_productionDate = R.id.layout_productionDate;
    public static final int layout_receiver = R.id.layout_receiver;
    public static final int layout_rejectReason = R.id.layout_rejectReason;
    public static final int layout_relationBillsNo = R.id.layout_relationBillsNo;
    public static final int layout_remark = R.id.layout_remark;
    public static final int layout_reportLoss = R.id.layout_reportLoss;
    public static final int layout_retailPrice = R.id.layout_retailPrice;
    public static final int layout_return = R.id.layout_return;
    public static final int layout_sort = R.id.layout_sort;
    public static final int layout_startScan = R.id.layout_startScan;
    public static final int layout_status = R.id.layout_status;
    public static final int layout_stocktakingBatch = R.id.layout_stocktakingBatch;
    public static final int layout_stocktakingInfo = R.id.layout_stocktakingInfo;
    public static final int layout_stocktakingNo = R.id.layout_stocktakingNo;
    public static final int layout_stocktakingPlan = R.id.layout_stocktakingPlan;
    public static final int layout_storageLocation = R.id.layout_storageLocation;
    public static final int layout_supplier = R.id.layout_supplier;
    public static final int layout_tab = R.id.layout_tab;
    public static final int layout_totalGoodsNum = R.id.layout_totalGoodsNum;
    public static final int layout_totalGoodsNum1 = R.id.layout_totalGoodsNum1;
    public static final int layout_totalNum = R.id.layout_totalNum;
    public static final int layout_totalNum1 = R.id.layout_totalNum1;
    public static final int layout_unfold = R.id.layout_unfold;
    public static final int layout_unitName = R.id.layout_unitName;
    public static final int layout_validDate = R.id.layout_validDate;
    public static final int layout_validDays = R.id.layout_validDays;
    public static final int layout_wms_input = R.id.layout_wms_input;
    public static final int level_spinner = R.id.level_spinner;
    /**
     * line1 to line4 are separate constants with no arithmetic relation between them that this
     * class sets up.
     */
    public static final int line1 = R.id.line1;
    public static final int line2 = R.id.line2;
    public static final int line3 = R.id.line3;
    public static final int line4 = R.id.line4;
    /**
     * list_view, listView and listView1 are three distinct fields, each tied to its own source
     * name.
     */
    public static final int list_view = R.id.list_view;
    public static final int listView = R.id.listView;
    public static final int listView1 = R.id.listView1;
    public static final int ll = R.id.ll;
    public static final int ll_about = R.id.ll_about;
    public static final int ll_alertForbiddenGoods = R.id.ll_alertForbiddenGoods;
    public static final int ll_batchNo = R.id.ll_batchNo;
    public static final int ll_billsMode = R.id.ll_billsMode;
    public static final int ll_boxNo = R.id.ll_boxNo;
    public static final int ll_calendar = R.id.ll_calendar;
    public static final int ll_check_update = R.id.ll_check_update;
    public static final int ll_companyNo = R.id.ll_companyNo;
    public static final int ll_container = R.id.ll_container;
    public static final int ll_content = R.id.ll_content;
    public static final int ll_createDate = R.id.ll_createDate;
    public static final int ll_createDays = R.id.ll_createDays;
    public static final int ll_dataCopy = R.id.ll_dataCopy;
    public static final int ll_day = R.id.ll_day;
    public static final int ll_day_panel = R.id.ll_day_panel;
    public static final int ll_debugUserPermission = R.id.ll_debugUserPermission;
    public static final int ll_deliveryName = R.id.ll_deliveryName;
    public static final int ll_detail = R.id.ll_detail;
    public static final int ll_detailInfo = R.id.ll_detailInfo;
    public static final int ll_dimension = R.id.ll_dimension;
    public static final int ll_distributionPrice = R.id.ll_distributionPrice;
    public static final int ll_ditribution = R.id.ll_ditribution;
    public static final int ll_dropDownMenu = R.id.ll_dropDownMenu;
    public static final int ll_endDate = R.id.ll_endDate;
    public static final int ll_exceptionalSalesPrice = R.id.ll_exceptionalSalesPrice;
    public static final int ll_expireDate = R.id.ll_expireDate;
    public static final int ll_filterView = R.id.ll_filterView;
    public static final int ll_goods = R.id.ll_goods;
    public static final int ll_goodsCode = R.id.ll_goodsCode;
    public static final int ll_goodsConstinuesScan = R.id.ll_goodsConstinuesScan;
    public static final int ll_gridView = R.id.ll_gridView;
    public static final int ll_inPrice = R.id.ll_inPrice;
    public static final int ll_label = R.id.ll_label;
    public static final int ll_lastUpdateAllTime = R.id.ll_lastUpdateAllTime;
    public static final int ll_lastUpdateTime = R.id.ll_lastUpdateTime;
    public static final int ll_left = R.id.ll_left;
    public static final int ll_leftNum = R.id.ll_leftNum;
    public static final int ll_location = R.id.ll_location;
    public static final int ll_locationAndGoods = R.id.ll_locationAndGoods;
    public static final int ll_locationAndStockNumber = R.id.ll_locationAndStockNumber;
    public static final int ll_logisticsCompany = R.id.ll_logisticsCompany;
    public static final int ll_logisticsId = R.id.ll_logisticsId;
    public static final int ll_logManagement = R.id.ll_logManagement;
    public static final int ll_logView = R.id.ll_logView;
    public static final int ll_matchGoodsNum = R.id.ll_matchGoodsNum;
    public static final int ll_maxNetRequestGoodsNum = R.id.ll_maxNetRequestGoodsNum;
    public static final int ll_minBarCodeLengthByFuzzyMatch = R.id.ll_minBarCodeLengthByFuzzyMatch;
    public static final int ll_month = R.id.ll_month;
    public static final int ll_month_panel = R.id.ll_month_panel;
    public static final int ll_multiGoodsRecord = R.id.ll_multiGoodsRecord;
    public static final int ll_navi = R.id.ll_navi;
    public static final int ll_needGoodsBatch = R.id.ll_needGoodsBatch;
    public static final int ll_networkTimeout = R.id.ll_networkTimeout;
    public static final int ll_number = R.id.ll_number;
    public static final int ll_operateBtn = R.id.ll_operateBtn;
    public static final int ll_operateButton = R.id.ll_operateButton;
    public static final int ll_operateNum = R.id.ll_operateNum;
    public static final int ll_operateNumText = R.id.ll_operateNumText;
    public static final int ll_orderGoods = R.id.ll_orderGoods;
    public static final int ll_palletNo = R.id.ll_palletNo;
    public static final int ll_period = R.id.ll_period;
    public static final int ll_pickBillSortType = R.id.ll_pickBillSortType;
    public static final int ll_pickChcek = R.id.ll_pickChcek;
    public static final int ll_price = R.id.ll_price;
    public static final int ll_produceDate = R.id.ll_produceDate;
    public static final int ll_productCode = R.id.ll_productCode;
    public static final int ll_productDate = R.id.ll_productDate;
    public static final int ll_provider = R.id.ll_provider;
    public static final int ll_publishDate = R.id.ll_publishDate;
    public static final int ll_purchasePrice = R.id.ll_purchasePrice;
    public static final int ll_quick = R.id.ll_quick;
    public static final int ll_range = R.id.ll_range;
    public static final int ll_receiveGoods = R.id.ll_receiveGoods;
    public static final int ll_receiverName = R.id.ll_receiverName;
    public static final int ll_rejection = R.id.ll_rejection;
    public static final int ll_remark = R.id.ll_remark;
    public static final int ll_remarkAndBatchNo = R.id.ll_remarkAndBatchNo;
    public static final int ll_rgByBox = R.id.ll_rgByBox;
    public static final int ll_right = R.id.ll_right;
    public static final int ll_salesPrice = R.id.ll_salesPrice;
    public static final int ll_searchGoods = R.id.ll_searchGoods;
    public static final int ll_searchGoodsNum = R.id.ll_searchGoodsNum;
    public static final int ll_searchPallet = R.id.ll_searchPallet;
    public static final int ll_shareLog = R.id.ll_shareLog;
    public static final int ll_shop = R.id.ll_shop;
    public static final int ll_shop_name = R.id.ll_shop_name;
    public static final int ll_startDate = R.id.ll_startDate;
    public static final int ll_status = R.id.ll_status;
    public static final int ll_stock = R.id.ll_stock;
    public static final int ll_stockNum = R.id.ll_stockNum;
    public static final int ll_stockNumber = R.id.ll_stockNumber;
    public static final int ll_stockSales = R.id.ll_stockSales;
    public static final int ll_stocktaking = R.id.ll_stocktaking;
    public static final int ll_storageLocation = R.id.ll_storageLocation;
    public static final int ll_storageLocationText = R.id.ll_storageLocationText;
    public static final int ll_storageManagement = R.id.ll_storageManagement;
    public static final int ll_system_setup = R.id.ll_system_setup;
    public static final int ll_targetStorageLocation = R.id.ll_targetStorageLocation;
    public static final int ll_title = R.id.ll_title;
    public static final int ll_totalSalesPrice = R.id.ll_totalSalesPrice;
    public static final int ll_uploadLog = R.id.ll_uploadLog;
    public static final int ll_userInfo = R.id.ll_userInfo;
    public static final int ll_validDate = R.id.ll_validDate;
    public static final int ll_verifyControlCharMode = R.id.ll_verifyControlCharMode;
    public static final int ll_warehouseStockNum = R.id.ll_warehouseStockNum;
    public static final int ll_week = R.id.ll_week;
    public static final int ll_week_month = R.id.ll_week_month;
    public static final int ll_year = R.id.ll_year;
    /**
     * loading_layout and loadingLayout differ only in word style, but they are separate fields
     * with separate sources. The same applies to logo_image_view and logoImageView, and to
     * refresh_layout and refreshLayout.
     */
    public static final int loading_layout = R.id.loading_layout;
    public static final int loadingLayout = R.id.loadingLayout;
    public static final int log_list = R.id.log_list;
    public static final int logo_image_view = R.id.logo_image_view;
    public static final int logoImageView = R.id.logoImageView;
    public static final int minus_button = R.id.minus_button;
    public static final int per_button = R.id.per_button;
    public static final int photo = R.id.photo;
    public static final int pickerConfirm = R.id.pickerConfirm;
    public static final int pickerFooter = R.id.pickerFooter;
    public static final int pickerList = R.id.pickerList;
    public static final int pickerTitle = R.id.pickerTitle;
    public static final int plus_button = R.id.plus_button;
    public static final int produce_date_edit = R.id.produce_date_edit;
    public static final int ll_setup = R.id.ll_setup;
    public static final int quantity_edit = R.id.quantity_edit;
    public static final int iv_reason = R.id.iv_reason;
    public static final int rb_all = R.id.rb_all;
    public static final int rb_provider = R.id.rb_provider;
    public static final int rb_store = R.id.rb_store;
    public static final int record = R.id.record;
    public static final int recyclerView = R.id.recyclerView;
    public static final int refresh_layout = R.id.refresh_layout;
    public static final int refreshButton = R.id.refreshButton;
    public static final int refreshLayout = R.id.refreshLayout;
    public static final int remark_edit = R.id.remark_edit;
    /**
     * return_btn, return_button, return_click, returnClick, returnRL and rl_return are six
     * independent fields. Code must use the exact one whose source matches what it looks up.
     */
    public static final int return_btn = R.id.return_btn;
    public static final int return_button = R.id.return_button;
    public static final int return_click = R.id.return_click;
    public static final int returnClick = R.id.returnClick;
    public static final int returnRL = R.id.returnRL;
    public static final int rg_sendType = R.id.rg_sendType;
    public static final int rl = R.id.rl;
    public static final int rl_return = R.id.rl_return;
    public static final int rl_sortByBand = R.id.rl_sortByBand;
    public static final int rl_sortByCategory = R.id.rl_sortByCategory;
    public static final int rl_sortByStorageLoation = R.id.rl_sortByStorageLoation;
    public static final int rv = R.id.rv;
    public static final int ll_workArea = R.id.ll_workArea;
    public static final int scrollView = R.id.scrollView;
    public static final int segmentControlView = R.id.segmentControlView;
    public static final int segmentControlView1 = R.id.segmentControlView1;
    public static final int sv = R.id.sv;
    public static final int tabbar = R.id.tabbar;
    public static final int tabLayout = R.id.tabLayout;
    public static final int tb_alertForbiddenGoods = R.id.tb_alertForbiddenGoods;
    public static final int tb_autoAddZero = R.id.tb_autoAddZero;
    public static final int tb_autoReturn = R.id.tb_autoReturn;
    public static final int tb_batchSetDistributionNum = R.id.tb_batchSetDistributionNum;
    public static final int tb_billsMode = R.id.tb_billsMode;
    public static final int tb_btn_click_sound_effect = R.id.tb_btn_click_sound_effect;
    public static final int tb_cancelCheck = R.id.tb_cancelCheck;
    public static final int tb_dataCopy = R.id.tb_dataCopy;
    public static final int tb_debugUserPermission = R.id.tb_debugUserPermission;
    public static final int tb_doneSoundEffect = R.id.tb_doneSoundEffect;
    public static final int tb_enableSwitchGoodsScanMode = R.id.tb_enableSwitchGoodsScanMode;
    public static final int tb_firstLoginShowUpdateGoodsEveryday = R.id.tb_firstLoginShowUpdateGoodsEveryday;
    public static final int tb_gift = R.id.tb_gift;
    public static final int tb_goodsConstinuesScan = R.id.tb_goodsConstinuesScan;
    public static final int tb_goodsManualConstinuesScan = R.id.tb_goodsManualConstinuesScan;
    public static final int tb_goodsScanConfirm = R.id.tb_goodsScanConfirm;
    public static final int tb_goodsScanSort = R.id.tb_goodsScanSort;
    public static final int tb_isPutIn = R.id.tb_isPutIn;
    public static final int tb_isRejection = R.id.tb_isRejection;
    public static final int tb_logPrint = R.id.tb_logPrint;
    public static final int tb_logView = R.id.tb_logView;
    public static final int tb_matchMode = R.id.tb_matchMode;
    public static final int tb_multiGoodsRecord = R.id.tb_multiGoodsRecord;
    public static final int tb_orderGoodsShowOperateBills = R.id.tb_orderGoodsShowOperateBills;
    public static final int tb_rgCheckNext = R.id.tb_rgCheckNext;
    public static final int tb_rgEnterSummarizing = R.id.tb_rgEnterSummarizing;
    public static final int tb_rgScanConfirm = R.id.tb_rgScanConfirm;
    public static final int tb_rgShowCheckGoods = R.id.tb_rgShowCheckGoods;
    public static final int tb_stocktaking_negative = R.id.tb_stocktaking_negative;
    public static final int tb_unfoldCurrentGoods = R.id.tb_unfoldCurrentGoods;
    public static final int tb_warning_sound_effect = R.id.tb_warning_sound_effect;
    public static final int text = R.id.text;
    public static final int title_text = R.id.title_text;
    public static final int toolbar = R.id.toolbar;
    public static final int tv_addBatchNo = R.id.tv_addBatchNo;
    public static final int tv_addOrEdit = R.id.tv_addOrEdit;
    public static final int tv_addRemark = R.id.tv_addRemark;
    public static final int tv_address = R.id.tv_address;
    public static final int tv_alertText = R.id.tv_alertText;
    public static final int tv_appendGoods = R.id.tv_appendGoods;
    public static final int tv_authName = R.id.tv_authName;
    public static final int tv_authorization = R.id.tv_authorization;
    public static final int tv_autoReturnTime = R.id.tv_autoReturnTime;
    public static final int tv_availableNumber = R.id.tv_availableNumber;
    public static final int tv_badge = R.id.tv_badge;
    public static final int tv_barCode = R.id.tv_barCode;
    public static final int tv_batchNo = R.id.tv_batchNo;
    public static final int tv_bigBarCode = R.id.tv_bigBarCode;
    public static final int tv_billsName = R.id.tv_billsName;
    public static final int tv_billsNo = R.id.tv_billsNo;
    public static final int tv_billsNoText = R.id.tv_billsNoText;
    public static final int tv_boxNo = R.id.tv_boxNo;
    public static final int tv_boxNoTitle = R.id.tv_boxNoTitle;
    public static final int tv_brandName = R.id.tv_brandName;
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int tv_checkDesk = R.id.tv_checkDesk;
    public static final int tv_codeName = R.id.tv_codeName;
    public static final int tv_companyNo = R.id.tv_companyNo;
    public static final int tv_confirm = R.id.tv_confirm;
    public static final int tv_content = R.id.tv_content;
    public static final int tv_contentText = R.id.tv_contentText;
    public static final int tv_createDate = R.id.tv_createDate;
    public static final int tv_createDays = R.id.tv_createDays;
    public static final int tv_customerName = R.id.tv_customerName;
    public static final int tv_dateTime = R.id.tv_dateTime;
    public static final int tv_datuoshu = R.id.tv_datuoshu;
    public static final int tv_delete = R.id.tv_delete;
    public static final int tv_deleteGift = R.id.tv_deleteGift;
    public static final int tv_deliverDate = R.id.tv_deliverDate;
    public static final int tv_deliveryName = R.id.tv_deliveryName;
    public static final int tv_deliveryNameText = R.id.tv_deliveryNameText;
    public static final int tv_deliveryTitle = R.id.tv_deliveryTitle;
    public static final int tv_deliveryType = R.id.tv_deliveryType;
    public static final int tv_dialogTitle = R.id.tv_dialogTitle;
    public static final int tv_dimension = R.id.tv_dimension;
    public static final int tv_distributionPrice = R.id.tv_distributionPrice;
    /**
     * tv_end_date and tv_endDate are distinct fields, as are tv_start_date and tv_startDate
     * further down. Replacing one with the other in calling code changes which source value is
     * read.
     */
    public static final int tv_end_date = R.id.tv_end_date;
    public static final int tv_endDate = R.id.tv_endDate;
    public static final int tv_endDateTitle = R.id.tv_endDateTitle;
    public static final int tv_erpBillsNo = R.id.tv_erpBillsNo;
    public static final int tv_examine_box_status = R.id.tv_examine_box_status;
    public static final int tv_examine_goods_status = R.id.tv_examine_goods_status;
    public static final int tv_exceptionalSalesPrice = R.id.tv_exceptionalSalesPrice;
    public static final int tv_expireDate = R.id.tv_expireDate;
    public static final int tv_firstline = R.id.tv_firstline;
    public static final int tv_fold = R.id.tv_fold;
    public static final int tv_fromStatus = R.id.tv_fromStatus;
    public static final int tv_giftGoodsText = R.id.tv_giftGoodsText;
    public static final int tv_giftPrice = R.id.tv_giftPrice;
    public static final int tv_goodsCode = R.id.tv_goodsCode;
    public static final int tv_goodsName = R.id.tv_goodsName;
    public static final int tv_goodsNum = R.id.tv_goodsNum;
    public static final int tv_goodsStatus = R.id.tv_goodsStatus;
    public static final int tv_goodsText = R.id.tv_goodsText;
    public static final int tv_hint = R.id.tv_hint;
    public static final int tv_inPrice = R.id.tv_inPrice;
    public static final int tv_invalidNumberText = R.id.tv_invalidNumberText;
    public static final int tv_kind = R.id.tv_kind;
    public static final int tv_kindName = R.id.tv_kindName;
    public static final int tv_label = R.id.tv_label;
    public static final int tv_lastUpdateAllTime = R.id.tv_lastUpdateAllTime;
    public static final int tv_lastUpdateTime = R.id.tv_lastUpdateTime;
    public static final int tv_LeftNumText = R.id.tv_LeftNumText;
    public static final int tv_leftOperateNum = R.id.tv_leftOperateNum;
    public static final int tv_location = R.id.tv_location;
    public static final int tv_logisticsCompany = R.id.tv_logisticsCompany;
    public static final int tv_logisticsId = R.id.tv_logisticsId;
    public static final int tv_logo = R.id.tv_logo;
    public static final int tv_logout = R.id.tv_logout;
    public static final int tv_manageStore = R.id.tv_manageStore;
    public static final int tv_manualBillsNo = R.id.tv_manualBillsNo;
    public static final int tv_matchMode = R.id.tv_matchMode;
    public static final int tv_maxNetRequestGoodsNum = R.id.tv_maxNetRequestGoodsNum;
    public static final int tv_memberPrice = R.id.tv_memberPrice;
    public static final int tv_middleBarCode = R.id.tv_middleBarCode;
    public static final int tv_mobile = R.id.tv_mobile;
    public static final int tv_modeName = R.id.tv_modeName;
    public static final int tv_month = R.id.tv_month;
    public static final int tv_monthlySalesNum = R.id.tv_monthlySalesNum;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_navBillsNo = R.id.tv_navBillsNo;
    public static final int tv_navTitle = R.id.tv_navTitle;
    public static final int tv_needGoodsBatch = R.id.tv_needGoodsBatch;
    public static final int tv_networkTimeout = R.id.tv_networkTimeout;
    public static final int tv_noTitle = R.id.tv_noTitle;
    public static final int tv_number = R.id.tv_number;
    public static final int tv_numberName = R.id.tv_numberName;
    public static final int tv_numberTitle = R.id.tv_numberTitle;
    public static final int tv_numDesc = R.id.tv_numDesc;
    public static final int tv_office = R.id.tv_office;
    public static final int tv_officeName = R.id.tv_officeName;
    public static final int tv_officeTitle = R.id.tv_officeTitle;
    public static final int tv_offlineAuthorization = R.id.tv_offlineAuthorization;
    public static final int tv_ok = R.id.tv_ok;
    public static final int tv_operateBillsNo = R.id.tv_operateBillsNo;
    public static final int tv_operateGiftNumText = R.id.tv_operateGiftNumText;
    public static final int tv_operateNum = R.id.tv_operateNum;
    public static final int tv_operateNum1 = R.id.tv_operateNum1;
    public static final int tv_operateNumGift = R.id.tv_operateNumGift;
    public static final int tv_operateNumText = R.id.tv_operateNumText;
    public static final int tv_operateTime = R.id.tv_operateTime;
    public static final int tv_operator = R.id.tv_operator;
    public static final int tv_orderTime = R.id.tv_orderTime;
    public static final int tv_otherBarCode = R.id.tv_otherBarCode;
    public static final int tv_palletNo = R.id.tv_palletNo;
    public static final int tv_period = R.id.tv_period;
    public static final int tv_periodDate = R.id.tv_periodDate;
    public static final int tv_phone = R.id.tv_phone;
    public static final int tv_pickBillSortType = R.id.tv_pickBillSortType;
    public static final int tv_pickTime = R.id.tv_pickTime;
    public static final int tv_planName = R.id.tv_planName;
    public static final int tv_planNum = R.id.tv_planNum;
    public static final int tv_planNumber = R.id.tv_planNumber;
    public static final int tv_price = R.id.tv_price;
    public static final int tv_produceDate = R.id.tv_produceDate;
    public static final int tv_productCode = R.id.tv_productCode;
    public static final int tv_productDate = R.id.tv_productDate;
    public static final int tv_productDateTitle = R.id.tv_productDateTitle;
    public static final int tv_productionDate = R.id.tv_productionDate;
    public static final int tv_productionDateTitle = R.id.tv_productionDateTitle;
    public static final int tv_providerName = R.id.tv_providerName;
    public static final int tv_publishDate = R.id.tv_publishDate;
    public static final int tv_purchaseMemberNum = R.id.tv_purchaseMemberNum;
    public static final int tv_purchasePrice = R.id.tv_purchasePrice;
    public static final int tv_receiveDate = R.id.tv_receiveDate;
    public static final int tv_receiveGoodsStatus = R.id.tv_receiveGoodsStatus;
    public static final int tv_receiverName = R.id.tv_receiverName;
    public static final int tv_receiverNameText = R.id.tv_receiverNameText;
    public static final int tv_receiverTitle = R.id.tv_receiverTitle;
    public static final int tv_rejectReason = R.id.tv_rejectReason;
    public static final int tv_relationBillsNo = R.id.tv_relationBillsNo;
    public static final int tv_remainNum = R.id.tv_remainNum;
    public static final int tv_remark = R.id.tv_remark;
    public static final int tv_reset = R.id.tv_reset;
    public static final int tv_retailPrice = R.id.tv_retailPrice;
    public static final int tv_retailPriceText = R.id.tv_retailPriceText;
    public static final int tv_salesPrice = R.id.tv_salesPrice;
    public static final int tv_salesShopName = R.id.tv_salesShopName;
    public static final int tv_searchGoodsNum = R.id.tv_searchGoodsNum;
    public static final int tv_secondline = R.id.tv_secondline;
    public static final int tv_shopName = R.id.tv_shopName;
    public static final int tv_shopStockNum = R.id.tv_shopStockNum;
    public static final int tv_shopStockNumText = R.id.tv_shopStockNumText;
    public static final int tv_shopStockText = R.id.tv_shopStockText;
    public static final int tv_sortByBand = R.id.tv_sortByBand;
    public static final int tv_sortByCategory = R.id.tv_sortByCategory;
    public static final int tv_sortByShopStock = R.id.tv_sortByShopStock;
    public static final int tv_sortByStorageLoation = R.id.tv_sortByStorageLoation;
    public static final int tv_sortByWarehouseStock = R.id.tv_sortByWarehouseStock;
    public static final int tv_start_date = R.id.tv_start_date;
    public static final int tv_startDate = R.id.tv_startDate;
    public static final int tv_startDateHint = R.id.tv_startDateHint;
    public static final int tv_startDateTitle = R.id.tv_startDateTitle;
    public static final int tv_status = R.id.tv_status;
    public static final int tv_statusText = R.id.tv_statusText;
    public static final int tv_stockNum = R.id.tv_stockNum;
    public static final int tv_stockNumber = R.id.tv_stockNumber;
    public static final int tv_stocktakingBatch = R.id.tv_stocktakingBatch;
    public static final int tv_stocktakingId = R.id.tv_stocktakingId;
    public static final int tv_stocktakingNo = R.id.tv_stocktakingNo;
    public static final int tv_stocktakingObject = R.id.tv_stocktakingObject;
    public static final int tv_stocktakingPlan = R.id.tv_stocktakingPlan;
    public static final int tv_stocktakingStatus = R.id.tv_stocktakingStatus;
    public static final int tv_stocktakingTime = R.id.tv_stocktakingTime;
    public static final int tv_storageArea = R.id.tv_storageArea;
    /**
     * tv_storageLocation and tv_storeageLocation are two separate fields copied from two separate
     * sources. The spelling here has to match the source exactly, or the initializer does not
     * compile.
     */
    public static final int tv_storageLocation = R.id.tv_storageLocation;
    public static final int tv_storageLocationText = R.id.tv_storageLocationText;
    public static final int tv_storeageLocation = R.id.tv_storeageLocation;
    public static final int tv_submitOperateNum = R.id.tv_submitOperateNum;
    public static final int tv_subNavTitle = R.id.tv_subNavTitle;
    public static final int tv_subTitle = R.id.tv_subTitle;
    public static final int tv_supplier = R.id.tv_supplier;
    public static final int tv_supplierName = R.id.tv_supplierName;
    public static final int tv_supplierText = R.id.tv_supplierText;
    public static final int tv_switch = R.id.tv_switch;
    public static final int tv_tallyPerson = R.id.tv_tallyPerson;
    public static final int tv_tallyShop = R.id.tv_tallyShop;
    public static final int tv_thirdline = R.id.tv_thirdline;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_toStatus = R.id.tv_toStatus;
    public static final int tv_totalBillsOperateNum = R.id.tv_totalBillsOperateNum;
    public static final int tv_totalBoxNum = R.id.tv_totalBoxNum;
    public static final int tv_totalGiftNumberText = R.id.tv_totalGiftNumberText;
    /**
     * tv_totalGoodsNum, tv_totalGoodsNum1 and tv_totalGoodsNum2 are three independent fields, and
     * the text variants next to them are further separate fields. The trailing digits set up no
     * ordering or offset between their values.
     */
    public static final int tv_totalGoodsNum = R.id.tv_totalGoodsNum;
    public static final int tv_totalGoodsNum1 = R.id.tv_totalGoodsNum1;
    public static final int tv_totalGoodsNum2 = R.id.tv_totalGoodsNum2;
    public static final int tv_totalGoodsNumText1 = R.id.tv_totalGoodsNumText1;
    public static final int tv_totalGoodsNumText2 = R.id.tv_totalGoodsNumText2;
    public static final int tv_totalLeftNum = R.id.tv_totalLeftNum;
    public static final int tv_totalLeftNumText = R.id.tv_totalLeftNumText;
    public static final int tv_totalLeftNumTitle = R.id.tv_totalLeftNumTitle;
    public static final int tv_totalNum = R.id.tv_totalNum;
    public static final int tv_totalNumberText = R.id.tv_totalNumberText;
    public static final int tv_totalNumText = R.id.tv_totalNumText;
    public static final int tv_totalNumTitle = R.id.tv_totalNumTitle;
    public static final int tv_totalOperateBoxNum = R.id.tv_totalOperateBoxNum;
    public static final int tv_totalOperateNum = R.id.tv_totalOperateNum;
    public static final int tv_totalOperateNum1 = R.id.tv_totalOperateNum1;
    public static final int tv_totalOperateNum2 = R.id.tv_totalOperateNum2;
    public static final int tv_totalOperateNumText = R.id.tv_totalOperateNumText;
    public static final int tv_totalPlanNum = R.id.tv_totalPlanNum;
    public static final int tv_totalPrice = R.id.tv_totalPrice;
    public static final int tv_totalRgNum = R.id.tv_totalRgNum;
    public static final int tv_unit = R.id.tv_unit;
    public static final int tv_unitName = R.id.tv_unitName;
    public static final int tv_updateDate = R.id.tv_updateDate;
    public static final int tv_username = R.id.tv_username;
    public static final int tv_validDate = R.id.tv_validDate;
    public static final int tv_validDays = R.id.tv_validDays;
    public static final int tv_value = R.id.tv_value;
    public static final int tv_verifyControlCharMode = R.id.tv_verifyControlCharMode;
    public static final int tv_version = R.id.tv_version;
    public static final int tv_warehouse = R.id.tv_warehouse;
    public static final int tv_warehouseName = R.id.tv_warehouseName;
    public static final int tv_warehouseStockNum = R.id.tv_warehouseStockNum;
    public static final int tv_wdxts = R.id.tv_wdxts;
    public static final int tv_year = R.id.tv_year;
    public static final int tvLogin = R.id.tvLogin;
    public static final int tx_matchGoodsNum = R.id.tx_matchGoodsNum;
    public static final int tx_minBarCodeLengthByFuzzyMatch = R.id.tx_minBarCodeLengthByFuzzyMatch;
    public static final int v_distributionPrice = R.id.v_distributionPrice;
    public static final int v_divider = R.id.v_divider;
    public static final int v_inPrice = R.id.v_inPrice;
    public static final int valid_days_edit = R.id.valid_days_edit;
    public static final int version_text = R.id.version_text;
    public static final int view_pager = R.id.view_pager;
    /**
     * This and the next entry are also out of alphabetical order, appended near the end. The
     * file's ordering cannot be used to rule out a duplicate when adding a name.
     */
    public static final int layout_reason = R.id.layout_reason;
    public static final int tv_workArea = R.id.tv_workArea;
    public static final int xieyi = R.id.xieyi;
    /**
     * Java names are case-sensitive, so zXingView and zxingview are two separate fields, each
     * copied from its own same-named source.
     */
    public static final int zXingView = R.id.zXingView;
    public static final int zxingview = R.id.zxingview;
}
