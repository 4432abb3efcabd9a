/*
 * Empty abstract base that BannerList and RecommendTag extend.
 */
package app.home.data

abstract class ResponseBase
