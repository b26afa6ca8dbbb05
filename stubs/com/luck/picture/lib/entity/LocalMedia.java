// Stand-in for PictureSelector (com.luck.picture): one picked or taken picture.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String realPath;
    private String originalPath;
    private String compressPath;
    private String fileName;
    private String mimeType;
    private boolean compressed;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getRealPath() { return realPath; }
    public void setRealPath(String realPath) { this.realPath = realPath; }
    public String getOriginalPath() { return originalPath; }
    public void setOriginalPath(String originalPath) { this.originalPath = originalPath; }
    public String getCompressPath() { return compressPath; }
    public void setCompressPath(String compressPath) { this.compressPath = compressPath; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public boolean isCompressed() { return compressed; }
    public void setCompressed(boolean compressed) { this.compressed = compressed; }

    /** The compressed file when there is one, else the original, else the picked path. */
    public String getAvailablePath() {
        // Unlike PictureSelector, whose LocalMedia also weighs crop, sandbox and watermark paths
        // and uses the original path only when marked original, this stub checks only compressed,
        // then original, then real path.
        if (compressed && compressPath != null) return compressPath;
        if (originalPath != null) return originalPath;
        return realPath != null ? realPath : path;
    }
}
