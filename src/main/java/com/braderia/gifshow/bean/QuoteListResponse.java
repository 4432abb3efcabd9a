/*
 * One page of quotes plus the paging info for the next request.
 */
package com.braderia.gifshow.bean;

import app.net.model.ActionResponse;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/** One page of a catalog's quotes. */
public class QuoteListResponse extends ActionResponse {
    @SerializedName("quotes")
    public List<Quote> quotes = new ArrayList<>();
    @SerializedName("pageInfo")
    public PageInfo pageInfo;

    public List<Quote> getQuotes() {
        return quotes;
    }

    /**
     * Returns the same list as getQuotes.
     */
    public List<Quote> getItems() {
        return quotes;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }
}
