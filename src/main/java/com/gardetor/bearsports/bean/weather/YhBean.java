/*
 * A serializable title and description pair, built empty or with both values through the Lombok
 * constructors.
 */
package com.gardetor.bearsports.bean.weather;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class YhBean implements java.io.Serializable {

    public String title;

    public String desc;

}
