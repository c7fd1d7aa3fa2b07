package app.res;

/**
 * Each field holds the number spelled out in its own name, so the value can be read from the name
 * alone. Keep that rule when adding or changing a field. Because Java names in a class must be
 * unique and each value equals its name, no two fields share a value. A duplicate name would not
 * compile, so it cannot slip in unnoticed. The class has no explicit constructor, so Java supplies
 * a default one. An instance would carry no state of its own, since every field is static.
 */
public final class ResourceIds {
    /**
     * These fields are static but not final, so none of them is a compile-time constant. Callers
     * read the current field value at run time rather than having the number inlined when they are
     * compiled. Any code may reassign a field, and every reader then sees the new number. After
     * such a reassignment the name no longer matches the value, which breaks the rule above.
     * Non-final fields also cannot be used as case labels in a switch statement, since those need
     * constant expressions. Compare them with if/else or look them up in a map instead. The first
     * read of any field triggers initialization of the whole class, which sets every field at
     * once.
     */
    public static int id2131296428 = 2131296428;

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
     * Declaration order is not numeric order. The values climb through a group of thirteen and
     * then drop back to the next lowest entry, as here, where 2131297823 is followed by
     * 2131296429. Nothing in this class depends on the order of declaration. A new field can go
     * anywhere, but a sorted search over these values would have to sort them first.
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
     * This is the largest value in the class. It still leaves room below the int limit: 2147483647
     * - 2131297879 = 16185768. A new field whose name exceeds 2147483647 cannot be written as an
     * int literal at all, and the file would not compile.
     */
    public static int id2131297879 = 2131297879;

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

    public static int id2131297230 = 2131297230;

    public static int id2131297458 = 2131297458;

    public static int id2131297579 = 2131297579;

    public static int id2131297646 = 2131297646;

    public static int id2131297714 = 2131297714;

    public static int id2131297769 = 2131297769;

    /**
     * This is the smallest value in the class, so all the values fall in a narrow band. The
     * distance from here to the largest is 2131297879 - 2131296393 = 1486. Every value is
     * positive, so a zero or negative number can never match any field. Adding any two of these
     * values overflows an int. For example, 2131296393 + 2131296393 = 4262592786, which wraps to a
     * negative number. Any sum or midpoint of two of them therefore needs long arithmetic.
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
     * This is the last field in the file, not the largest value. New entries do not have to follow
     * it in numeric order.
     */
    public static int id2131297800 = 2131297800;
}
