package app.template.match;

import java.util.List;

import app.client.core.network.response.ApiResponse;

/**
 * The response envelope whose data is a list of MaterialTemplate.
 */
public class MaterialTemplateResponse extends ApiResponse<List<MaterialTemplate>> {
}
