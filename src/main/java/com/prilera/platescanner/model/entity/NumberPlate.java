/*
 * Mutable bean for one stored scan, filled through its setters. Only the id, the plate text and
 * the image path can be read back; the order number, date, time and content path are write-only
 * here.
 */
package com.prilera.platescanner.model.entity;

/**
 * One scan of a number plate: a row of the number_plates table. imagePath is relative to
 * CommonUtil.APP_PATH.
 */
public class NumberPlate {

    private int id;
    private String numberPlate;
    private String imagePath;
    /**
     * The scan's position within its plate. The tests name image files plate_order.jpg and list
     * one plate's scans by this number.
     */
    private int orderNumber;
    private String createdDate;
    private String createdTime;
    private String imageContentPath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNumberPlate() {
        return numberPlate;
    }

    public void setNumberPlate(String numberPlate) {
        this.numberPlate = numberPlate;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setImageContentPath(String imageContentPath) {
        this.imageContentPath = imageContentPath;
    }
}
