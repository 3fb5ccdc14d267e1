/*
 * Response holder for a list of ad entries, with Lombok-generated accessors, equals and hashCode.
 */
package com.gardetor.bearbill.bean;

import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;

import java.util.List;

import lombok.Data;

@Data
public class MCodeResult {

    public List<AdInfoBean> adInfo;

    public boolean canEqual(Object o) {
        return o instanceof MCodeResult;
    }

}
