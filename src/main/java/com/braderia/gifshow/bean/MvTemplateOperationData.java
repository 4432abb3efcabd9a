/*
 * Gson target that reads the JSON "templates" array into a list of MvTemplate.
 */
package com.braderia.gifshow.bean;

import com.google.gson.annotations.SerializedName;

import app.model.MvTemplate;

import java.util.List;

public class MvTemplateOperationData
{
    @SerializedName("templates")
    public List<MvTemplate> data;
}
