/*
 * Captures CatalogMapper of MvTemplate as a Gson TypeToken for generic parsing.
 */
package app.home.gallery

import app.model.MvTemplate
import app.net.model.CatalogMapper
import com.google.gson.reflect.TypeToken

class TemplateResponseType : TypeToken<CatalogMapper<MvTemplate>>()
