package app.quote;

import e.c0.a.f.a.d;

/**
 * Declares no members of its own; all behaviour is inherited.
 */
public class QuoteTabPage extends d {

}
