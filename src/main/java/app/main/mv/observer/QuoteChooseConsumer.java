package app.main.mv.observer;

import com.braderia.gifshow.bean.Quote;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Receives the used quotes the recorder loads at start; loading already keeps them in
 * QuoteListPresenter.usedQuotes, so nothing more is done with them here.
 */
public class QuoteChooseConsumer implements Consumer<List<Quote>> {
    @Override
    public void accept(List<Quote> quotes) {
    }
}
