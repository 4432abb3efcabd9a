/*
 * Gson type token for ArrayList<Quote>, used by loadUsedQuotes to parse the cache file. Its
 * constructor argument is ignored.
 */
package app.quote;

import com.braderia.gifshow.bean.Quote;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class QuoteListTypeToken extends TypeToken<ArrayList<Quote>> {
    public QuoteListTypeToken(io.reactivex.functions.Function<?, ?> outer) {
    }
}
