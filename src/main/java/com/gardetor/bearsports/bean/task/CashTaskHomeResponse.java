/*
 * Holds the data returned for the task home: a user summary plus a list of layout entries, each
 * giving a code, bonus item, space id and group code.
 */
package com.gardetor.bearsports.bean.task;

import com.gardetor.bearsports.bean.bonus.BonusItemResponse;
import com.gardetor.bearsports.bean.user.SimpleUser;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
public class CashTaskHomeResponse {

    public SimpleUser simpleUser;

    public List<HomeLayout> layouts;

    /**
     * The all-args constructor takes code, bonusItem, spaceId and groupCode in that order.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class HomeLayout{

        public String code;

        public BonusItemResponse bonusItem;

        public Long spaceId;

        public String groupCode;
    }


}
