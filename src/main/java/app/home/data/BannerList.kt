/*
 * Wraps a list of banners as a ResponseBase subtype.
 */
package app.home.data

class BannerList(val banners: List<Banner>) : ResponseBase()
