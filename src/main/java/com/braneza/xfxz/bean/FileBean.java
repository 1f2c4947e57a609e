/*
 * Holds an int status plus three nested entries, each pairing an Img_name String with a data
 * String. The three nested classes share the same shape but are separate types, so one cannot be
 * assigned where another is expected.
 */
package com.braneza.xfxz.bean;

public class FileBean {

    /**
     * Starts at 0 until setStatus, so 0 also reads as unset.
     */
    private int status;
    /**
     * Each of these three references is null until its setter runs, so callers must check each one
     * before reading its fields.
     */
    private FileoneBean fileone;
    private FiletwoBean filetwo;
    private FilethreeBean filethree;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public FileoneBean getFileone() {
        return fileone;
    }

    public void setFileone(FileoneBean fileone) {
        this.fileone = fileone;
    }

    public FiletwoBean getFiletwo() {
        return filetwo;
    }

    public void setFiletwo(FiletwoBean filetwo) {
        this.filetwo = filetwo;
    }

    public FilethreeBean getFilethree() {
        return filethree;
    }

    public void setFilethree(FilethreeBean filethree) {
        this.filethree = filethree;
    }

    public static class FileoneBean {

        /**
         * The field name starts with a capital I, and the accessors keep that spelling as
         * getImg_name and setImg_name.
         */
        private String Img_name;
        private String data;

        public String getImg_name() {
            return Img_name;
        }

        public void setImg_name(String Img_name) {
            this.Img_name = Img_name;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

    public static class FiletwoBean {

        private String Img_name;
        private String data;

        public String getImg_name() {
            return Img_name;
        }

        public void setImg_name(String Img_name) {
            this.Img_name = Img_name;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

    public static class FilethreeBean {

        private String Img_name;
        private String data;

        public String getImg_name() {
            return Img_name;
        }

        public void setImg_name(String Img_name) {
            this.Img_name = Img_name;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
