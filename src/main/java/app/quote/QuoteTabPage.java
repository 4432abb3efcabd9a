/*
 * View model with no members of its own beyond what BaseViewModel supplies.
 */
package app.quote;

import app.arch.lib.lifecycle.model.BaseViewModel;

public class QuoteTabPage extends BaseViewModel {

}
