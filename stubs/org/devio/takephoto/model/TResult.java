// Stand-in for TakePhoto's TResult (org.devio.takephoto.model): the result of taking or picking one image.
package org.devio.takephoto.model;

public class TResult {
    private final TImage image;

    public TResult(TImage image) { this.image = image; }

    public TImage getImage() { return image; }
}
