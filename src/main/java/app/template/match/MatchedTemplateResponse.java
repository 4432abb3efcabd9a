/*
 * An ApiResponse typed to carry a list of MatchedTemplate entries.
 */
package app.template.match;

import java.util.List;

import app.net.model.ApiResponse;

public class MatchedTemplateResponse extends ApiResponse<List<MatchedTemplate>> {
}
