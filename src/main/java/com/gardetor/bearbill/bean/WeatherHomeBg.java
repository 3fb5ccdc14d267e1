/*
 * Home screen background setting that combines a color string, an int image reference and a JSON
 * string for the animation, each exposed through a plain getter and setter.
 */
package com.gardetor.bearbill.bean;

/**
 * 天气首页动态配置背景
 * @package com.gardetor.bearbill.bean
 */
public class WeatherHomeBg {

    //背景颜色
    public String bgColor;

    //背景图片
    public int bgResource;

    //背景动画
    public String bgJson;

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public int getBgResource() {
        return bgResource;
    }

    public void setBgResource(int bgResource) {
        this.bgResource = bgResource;
    }

    public String getBgJson() {
        return bgJson;
    }

    public void setBgJson(String bgJson) {
        this.bgJson = bgJson;
    }
}
