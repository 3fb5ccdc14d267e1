package com.gardetor.bearbill.bean;

/**
 * The test exportation's reply (/exportations/test): the same shape as ExportationResult.
 */
public class ExportationResultTest extends ExportationResult {
}
