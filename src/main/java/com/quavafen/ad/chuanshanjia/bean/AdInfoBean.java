/*
 * Holds the metadata of one ad slot and request in public fields, each with a plain getter and
 * setter. Callers can read and write the fields directly or through the accessors with the same
 * effect. The one exception is getSecondAdPlatform, which turns the stored raw code into a
 * platform name. widthRatio starts at 1 and isCocosAd starts at false; every other field keeps
 * Java's default until set.
 */
package com.quavafen.ad.chuanshanjia.bean;

public class AdInfoBean {
    /**
     * Numeric id, unlike the string ids below; an unset value reads as 0.
     */
    public long adId;
    public String ownId;
    public int adType;
    //广告位ID
    public int spaceId;

    public String comeId;
    public String secondAdCode;

    //任务code
    public String taskCode;
    public String uuId;

    public String uniquenessStr;

    public int adComeId;
    public String codeId;
    public String renderAdType;
    /**
     * Defaults to 1, so an ad whose ratio is never set reports a ratio of 1.0.
     */
    public double widthRatio = 1;

    public String renderType;
    public String secondAdPlatform;
    public String showType;
    //是否是cocos广告
    public boolean isCocosAd = false;

    /**
     * Width and height are kept as separate ints; both are 0 until set.
     */
    public int imageSizeX;
    public int imageSizeY;

    //广告标题
    public String adName;
    //广告内容
    public String contentDes;
    public String adSpacename;
    /**
     * Exposed through isRewar() and setRewar(), which follow the boolean accessor naming pattern.
     */
    public boolean isRewar;

    public  String getAdName() {
        return adName;
    }

    public  String getAdSpacename() {
        return adSpacename;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getShowType() {
        return showType;
    }

    public double getWidthRatio() {
        return widthRatio;
    }

    public void setWidthRatio(double widthRatio) {
        this.widthRatio = widthRatio;
    }

    public String getUniquenessStr() {
        return uniquenessStr;
    }

    public String getRenderType() {
        return renderType;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    public void setUniquenessStr(String uniquenessStr) {
        this.uniquenessStr = uniquenessStr;
    }

    public String getSecondAdCode() {
        return secondAdCode;
    }

    public void setSecondAdCode(String secondAdCode) {
        this.secondAdCode = secondAdCode;
    }

    /**
     * Maps the raw code to a platform name rather than returning the field: "1" gives
     * "chuanshanjia", "3" gives "guangdiantong", and null or any other code such as "2" gives
     * null.
     */
    public String getSecondAdPlatform() {
        if(secondAdPlatform == null){
            return null;
        }
        switch (secondAdPlatform){
            case "1":
                return "chuanshanjia";
            case "3":
                return  "guangdiantong";
            default:
                return null;

        }
    }

    /**
     * Stores the raw code, not a name, so the getter and setter are not symmetric. After set("1")
     * the getter returns "chuanshanjia", but passing that name back through this setter makes the
     * next get return null.
     */
    public void setSecondAdPlatform(String secondAdPlatform) {
        this.secondAdPlatform = secondAdPlatform;
    }

    public int getAdComeId() {
        return adComeId;
    }

    public void setAdComeId(int adComeId) {
        this.adComeId = adComeId;
    }

    public void setSpaceId(int spaceId) {
        this.spaceId = spaceId;
    }

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }


    public int getSpaceId() {
        return spaceId;
    }

    public String getRenderAdType() {
        return renderAdType;
    }

    public void setRenderAdType(String renderAdType) {
        this.renderAdType = renderAdType;
    }

    public String getContentDes() {
        return contentDes;
    }

    public void setContentDes(String contentDes) {
        this.contentDes = contentDes;
    }

    public boolean isRewar() {
        return isRewar;
    }

    public void setRewar(boolean rewar) {
        isRewar = rewar;
    }



    public void setImageSizeX(int imageSizeX) {
        this.imageSizeX = imageSizeX;
    }

    public int getImageSizeX() {
        return imageSizeX;
    }

    public void setImageSizeY(int imageSizeY) {
        this.imageSizeY = imageSizeY;
    }

    public int getImageSizeY() {
        return imageSizeY;
    }

    public void setComeId(String comeId) {
        this.comeId = comeId;
    }

    public String getComeId() {
        return comeId;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAdSpacename(String adSpacename) {
        this.adSpacename = adSpacename;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }



    public void setOwnId(String ownId) {
        this.ownId = ownId;
    }

    public String getOwnId() {
        return ownId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public long getAdId() {
        return adId;
    }


}
