/*
 * Describes one bonus item sent to a client: its id and mark, a bonus amount range, a description,
 * ad space ids with a multiplier, a display skin type, and task identifiers. All state lives in
 * public fields with matching getters and setters. The Jackson description annotations only
 * document the fields for schema tools and do not change how they serialize.
 */
package com.gardetor.bearsports.bean.bonus;

import com.fasterxml.jackson.annotation.JsonPropertyDescription;

import java.io.Serializable;

/**
 * Only description has a default, the empty string; every other field starts null, including the
 * boxed numbers.
 */
public class BonusItemResponse implements Serializable {

    /**
     * 奖励项id
     */
    @JsonPropertyDescription("奖励项id")
    public String id;

    /**
     * 奖励标识
     */
    @JsonPropertyDescription("奖励标识")
    public String mark;

    /**
     * 最小金额
     */
    @JsonPropertyDescription("最小金额")
    public Integer minBonus;


    /**
     * 最大金额
     */
    @JsonPropertyDescription("最大金额")
    public Integer maxBonus;

    /**
     * 奖励描述
     */
    @JsonPropertyDescription("奖励描述")
    public String description = "";

    /**
     * 翻倍广告位
     */
    @JsonPropertyDescription("翻倍广告位")
    public Long multiplesSpace;

    /**
     * 翻倍倍数
     */
    @JsonPropertyDescription("翻倍倍数")
    public Double multiples;

    /**
     * 猜你喜欢广告位
     */
    @JsonPropertyDescription("猜你喜欢广告位")
    public Long mayLikeSpace;

    /**
     * 皮肤类型（DEFAULT:基础皮肤 AD_GIFT:广告礼包 VIDEO_AD:视频广告 IMAGE_AD:图文广告 REGISTER:签到 ANSWER_WRONG:答题错误）
     */
    @JsonPropertyDescription("皮肤类型（DEFAULT:基础皮肤 AD_GIFT:广告礼包 VIDEO_AD:视频广告 IMAGE_AD:图文广告 REGISTER:签到 ANSWER_WRONG:答题错误）")
    public String showType;

    /**
     * 埋点id
     */
    @JsonPropertyDescription("埋点id")
    public String taskId;


    /**
     * 任务code
     */
    @JsonPropertyDescription("任务code")
    public String taskCode;


    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getMark() {
        return mark;
    }

    /**
     * Nothing here checks that maxBonus is at least minBonus, and either may be null.
     */
    public Integer getMaxBonus() {
        return maxBonus;
    }

    public Long getMayLikeSpace() {
        return mayLikeSpace;
    }

    public Integer getMinBonus() {
        return minBonus;
    }

    /**
     * The multiplier is a Double, unlike the whole-number bonus amounts, and is null when not set.
     */
    public Double getMultiples() {
        return multiples;
    }

    public Long getMultiplesSpace() {
        return multiplesSpace;
    }

    /**
     * Returned as stored; nothing limits it to the skin values listed on the field.
     */
    public String getShowType() {
        return showType;
    }

    public String getTaskCode() {
        return taskCode;
    }

    /**
     * taskId and taskCode are separate strings, and neither is derived from the other.
     */
    public String getTaskId() {
        return taskId;
    }


    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }


    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setMaxBonus(Integer maxBonus) {
        this.maxBonus = maxBonus;
    }

    public void setMayLikeSpace(Long mayLikeSpace) {
        this.mayLikeSpace = mayLikeSpace;
    }

    public void setMinBonus(Integer minBonus) {
        this.minBonus = minBonus;
    }

    public void setMultiples(Double multiples) {
        this.multiples = multiples;
    }

    public void setMultiplesSpace(Long multiplesSpace) {
        this.multiplesSpace = multiplesSpace;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
