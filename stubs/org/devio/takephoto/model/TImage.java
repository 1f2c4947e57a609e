// Stand-in for TakePhoto's TImage (org.devio.takephoto.model): a taken or picked image's original and compressed paths.
package org.devio.takephoto.model;

public class TImage {
    private final String originalPath;
    private String compressPath;

    public TImage(String originalPath) { this.originalPath = originalPath; }

    public String getOriginalPath() { return originalPath; }
    public String getCompressPath() { return compressPath != null ? compressPath : originalPath; }
    public void setCompressPath(String compressPath) { this.compressPath = compressPath; }
}
