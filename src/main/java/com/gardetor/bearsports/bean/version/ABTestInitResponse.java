/*
 * Lombok data holder whose only content is a list of field-name strings.
 */
package com.gardetor.bearsports.bean.version;

import lombok.Data;

import java.util.List;

@Data
public class ABTestInitResponse {

    public List<String> fieldNames;
}
