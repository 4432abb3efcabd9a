package app.quote;

import com.braderia.gifshow.bean.Quote;

import e.l.f.f0.a;

import java.util.ArrayList;

public class QuoteListTypeToken extends a<ArrayList<Quote>> {
    /**
     * The argument is not stored; only the ArrayList<Quote> type argument matters.
     */
    public QuoteListTypeToken(io.reactivex.functions.Function<?, ?> outer) {
    }
}
