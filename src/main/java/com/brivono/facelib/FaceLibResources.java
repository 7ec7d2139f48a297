/*
 * Groups fixed integer resource IDs for the face-recognition library into nested holder classes by
 * kind: colours, dimensions, strings, booleans, animations, drawables, layouts, view IDs, a
 * styleable attribute array and attribute IDs. Other code reads these as static fields. Most
 * fields are public static but not final, so any code can reassign them at run time, and every
 * later reader sees the new value. Only the styleable array and its index constants are final. The
 * styleable indices and the attribute IDs are tied together, so the two holders must change in
 * step.
 */
package com.brivono.facelib;

/**
 * 人脸识别库资源ID
 */
public final class FaceLibResources
{
    /**
     * 颜色资源
     */
    public static final class ColorIds
    {
        /**
         * Not final: a host may overwrite any colour ID here, and lookups that read the field
         * afterwards use the replaced value rather than this initial one.
         */
        public static int colorFacePrimary = 2131099676;

        public static int colorFaceSecondary = 2131099674;

        public static int colorFaceAccent = 2131099668;

        public static int colorFaceBackground = 2131099663;

        public static int colorFaceText = 2131099675;

        public static int colorFaceBorder = 2131099673;

        public static int colorFaceMask = 2131099672;

        public static int colorFaceError = 2131099665;

        public static int colorFaceSuccess = 2131099669;

        public static int colorFaceHint = 2131099667;

        public static int colorFaceDivider = 2131099670;

        public static int colorFaceShadow = 2131099652;

        public static int colorFaceOverlay = 2131099662;

        public static int colorFaceLight = 2131099653;

        public static int colorFaceDark = 2131099655;

        public static int colorFaceTint = 2131099656;

        public static int colorFaceHighlight = 2131099657;

        public static int colorFaceMuted = 2131099654;

        public static int colorFaceLink = 2131099664;

        public static int colorFaceWhite = 2131099649;

        public static int colorFaceBlack = 2131099648;

        public static int colorFaceGray = 2131099666;

        public static int colorFaceGreen = 2131099651;

        public static int colorFaceRed = 2131099650;

        public static int colorFaceBlue = 2131099658;

        public static int colorFaceOrange = 2131099660;

        public static int colorFaceYellow = 2131099659;

        public static int colorFacePurple = 2131099661;

        public static int colorFaceTransparent = 2131099671;
    }

    /**
     * 尺寸资源
     */
    public static final class DimenIds
    {
        /**
         * The three dimension IDs are consecutive values, one apart, in the order small, medium,
         * large.
         */
        public static int dimenFaceSmall = 2131165184;

        public static int dimenFaceMedium = 2131165185;

        public static int dimenFaceLarge = 2131165186;
    }

    /**
     * 字符串资源
     */
    public static final class StringIds
    {
        public static int stringFaceHint = 2131230720;
    }

    /**
     * 布尔资源
     */
    public static final class BoolIds
    {
        public static int boolEnableLiveness = 2131034112;

        public static int boolShowGuide = 2131034113;
    }

    /**
     * 动画资源
     */
    public static final class AnimIds
    {
        /**
         * Declaration order does not follow numeric order: animSlideOut holds a smaller value than
         * animSlideIn, and animPulse holds the largest of the five.
         */
        public static int animFadeIn = 2130903040;

        public static int animFadeOut = 2130903041;

        public static int animPulse = 2130903044;

        public static int animSlideIn = 2130903043;

        public static int animSlideOut = 2130903042;
    }

    /**
     * Drawable资源
     */
    public static final class DrawableIds
    {
        public static int drawableFaceFrame = 2130837504;
    }

    /**
     * 布局资源
     */
    public static final class LayoutIds
    {
        /**
         * Layout IDs are listed out of numeric order, but each value appears once, and together
         * they cover a contiguous run of fifteen from layoutFaceError (lowest) to
         * layoutFaceProgress (highest).
         */
        public static int layoutFaceMain = 2130968587;

        public static int layoutFaceResult = 2130968586;

        public static int layoutFaceItem = 2130968577;

        public static int layoutFaceDialog = 2130968578;

        public static int layoutFaceTip = 2130968579;

        public static int layoutFaceProgress = 2130968590;

        public static int layoutFaceHeader = 2130968588;

        public static int layoutFaceFooter = 2130968581;

        public static int layoutFaceCamera = 2130968582;

        public static int layoutFaceGuide = 2130968580;

        public static int layoutFaceSuccess = 2130968583;

        public static int layoutFaceEmpty = 2130968584;

        public static int layoutFaceToolbar = 2130968589;

        public static int layoutFaceButton = 2130968585;

        public static int layoutFaceError = 2130968576;
    }

    /**
     * 视图ID资源
     */
    public static final class ViewIds
    {
        public static int viewCamera = 2131296262;

        public static int viewContainer = 2131296259;

        public static int viewProgress = 2131296261;

        public static int viewTitle = 2131296260;

        public static int viewConfirm = 2131296256;

        public static int viewCancel = 2131296258;

        public static int viewPreview = 2131296257;
    }

    /**
     * Styleable资源
     */
    public static final class StyleableIds
    {
        /**
         * The final modifier fixes only the array reference, so its seven elements can still be
         * written. Each element equals one AttrIds value, and the index constants below select
         * them: index 0 holds attrFaceBorderColor's value, index 1 attrFaceBorderWidth's, and
         * index 6 attrFaceMaskRadius's.
         */
        public static final int[] styleableFaceAttrs = {
            2130771968, 2130771969,
            2130771970, 2130771971,
            2130771972, 2130771973,
            2130771974
        };

        /**
         * Positions into styleableFaceAttrs run from zero through six; an index of seven or more
         * would fall outside the seven-element array.
         */
        public static final int styleableFaceZero = 0;

        public static final int styleableFaceOne = 1;

        public static final int styleableFaceTwo = 2;

        public static final int styleableFaceThree = 3;

        public static final int styleableFaceFour = 4;

        public static final int styleableFaceFive = 5;

        public static final int styleableFaceSix = 6;
    }

    /**
     * Attr属性ID资源
     */
    public static final class AttrIds
    {
        /**
         * Order here differs from the array: attrFaceBorderWidth matches index 1, attrFaceShape
         * index 5, attrFaceTextSize index 4 and attrFaceTextColor index 3, so reordering either
         * holder breaks the pairing.
         */
        public static int attrFaceBorderWidth = 2130771969;

        public static int attrFaceBorderColor = 2130771968;

        public static int attrFaceMaskColor = 2130771970;

        public static int attrFaceShape = 2130771973;

        public static int attrFaceTextSize = 2130771972;

        public static int attrFaceMaskRadius = 2130771974;

        public static int attrFaceTextColor = 2130771971;
    }
}
