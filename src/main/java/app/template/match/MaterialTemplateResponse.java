/*
 * An ApiResponse typed to carry a list of MaterialTemplate entries.
 */
package app.template.match;

import java.util.List;

import app.net.model.ApiResponse;

public class MaterialTemplateResponse extends ApiResponse<List<MaterialTemplate>> {
}
