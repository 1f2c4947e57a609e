// Stand-in for ImagePicker's CropImageView (com.linchaolong.android.imagepicker.cropper): only its option enums are used.
package com.linchaolong.android.imagepicker.cropper;

public class CropImageView {
    public enum Guidelines { OFF, ON_TOUCH, ON }

    public enum CropShape { RECTANGLE, OVAL }
}
