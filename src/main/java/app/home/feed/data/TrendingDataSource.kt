/*
 * Loads pages of templates for one category and mixes native ads into each page. It supplies a
 * fallback list when the request yields nothing. onCreateRequest routes each page through
 * insertAds and logs first-page load time once. getFallbackResponse fills empty built-in
 * categories from a bundled JSON asset. In the first instance created in the process, it also
 * prepends locally scanned templates. loadTracker is registered in onLoadStart and unregistered in
 * destroy.
 */
package app.home.feed.data

import android.util.ArrayMap
import app.AppConfig
import app.GsonHolder
import app.ad.loader.AdManager
import app.ad.model.AdModelFactory
import app.ad.model.NativeAdInsertManager
import app.ad.model.NativeAdLoader
import app.adslot.AdSlotListener
import app.home.data.HomeApiProvider
import app.template.category.TemplateCategoryDataSource
import app.home.tab.config.TabConfig
import app.locale.LocaleManager
import app.model.MvTemplate as KTemplate
import app.mv.template.TemplateAdSlot
import app.mv.util.Analytics
import app.net.model.PageResponse
import app.obtarex.MvConfig
import app.template.cache.TemplateScanner
import app.template.observer.DataSourceObserver
import app.util.LocaleUtils
import app.widget.recycler.page.PageListHost
import app.widget.recycler.page.PageListLifecycle
import utility.io.AssetCopier
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import java.lang.reflect.Type

class TrendingDataSource(categoryId: Long) : TemplateCategoryDataSource<KTemplate>(categoryId),
	PageListLifecycle<KTemplate>, AdSlotListener<KTemplate> {
	
	companion object {
		
		var firstInstance = true
	}
	
	/**
	 * Initializers and init run in source order, so this reads the shared flag before init clears
	 * it. Only the first instance in the process sees true.
	 */
	val wasFirstInstance = firstInstance
	
	init {
		firstInstance = false
	}
	
	val loadTracker = DataSourceObserver(this)
	var hasReportedLoad = false
	
	override fun onLoadStart(host: PageListHost<KTemplate>) {
		loadTracker.register()
	}
	
	override fun destroy() {
		loadTracker.unregister()
	}
	
	override fun onCreateRequest(): Observable<PageResponse<KTemplate>> {
		val startTime = System.currentTimeMillis()
		return super.onCreateRequest().doOnNext {
			// 获取临时填充数据的index并设置最终安插位置的index
			it.data?.apply {
				// Later pages start after the loaded non-ad items: 40 items holding 3 ads gives
				// 37.
				val index = if (isFirstPage) 0 else this@TrendingDataSource.items.count { item -> item.nativeAd == null }
				setItems(insertAds(index, it.items))
			}
			if (isFirstPage && !hasReportedLoad) {
				hasReportedLoad = true
				Analytics.logEvent(
					"Click",
					"AD_LIBRARY_LOAD",
					mapOf("categoryId" to categoryId, "costTime" to System.currentTimeMillis() - startTime)
				)
			}
		}
	}
	
	override fun getFallbackResponse(): PageResponse<KTemplate> {
		val builtInPageCategory = TabConfig.getBuiltInCategoryIds().contains(categoryId.toInt())
		var response = super.getFallbackResponse() ?: PageResponse<KTemplate>()
		// The asset is read only when the parent fallback is empty and the category id is in the
		// built-in list.
		if (response.items.isEmpty() && builtInPageCategory) {
			
			val language = LocaleManager.currentLocale().language
			
			val assetPath = if (AppConfig.localizedContent && !LocaleUtils.isExcludedLocale())
				"library_trending_build_in_$language.json"
			else
				"library_trending_build_in.json"
			
			val assetContent = AssetCopier.readText(assetPath)
			
			val templates = GsonHolder.fromJson(assetContent, ListTypeToken().type) as List<KTemplate>
			
			response = PageResponse<KTemplate>()
				.apply {
					data
						?.apply { setItems(templates) }
						?: throw NullPointerException()
				}
		}
		if (wasFirstInstance) {
			try {
				val templates = TemplateScanner.scanTemplates()
					.sortedWith(RelationScoreComparator())
					.takeIf { it.isNotEmpty() } ?: return response
				val currentItems = response.items
				return response.apply {
					data
						?.apply {
							// Scanned templates go first. toSet keeps first-seen order and drops
							// later equal items, so a scanned copy wins over the same template in
							// the fallback list.
							setItems(
								ArrayList<KTemplate>().apply {
									addAll(templates)
									
									addAll(currentItems)
								}
									.toSet()
									.toList()
							)
						}
						?: throw NullPointerException()
				}
			} catch (ex: Exception) {
				// A failed scan or merge is only printed, and the response is returned as it
				// stands.
				ex.printStackTrace()
			}
		}
		return response
	}
	
	override fun responseType(): Type = object : TypeToken<PageResponse<KTemplate>>() {}.type
	
	override fun requestPage(nextPage: Long): Observable<PageResponse<KTemplate>> {
		return HomeApiProvider.getApi().getTemplatesByCategory(
			categoryId,
			MvConfig.maxTemplates,
			nextPage,
			20,
			AdManager.isAdDisabledFor(TemplateAdSlot.REWARD_LIBRARY_START_MAKING)
		)
	}
	
	/**
	 * With dynamic insertion on, only the first page gets first-screen ads and later pages pass
	 * through. Otherwise ads are loaded for every page, with tempInsertIndex passed as
	 * adAnimInterval. Any failure returns the page without ads.
	 */
	fun insertAds(tempInsertIndex: Int, response: List<KTemplate>): List<KTemplate> = if (AdManager.isDynamicInsertEnabled()) {
		if (isFirstPage) {
			NativeAdInsertManager.insertFirstScreenAd(
				0L,
				categoryId,
				0,
				response,
				this,
				AdModelFactory::transformToKTemplate
			)
		} else {
			response
		}
	} else {
		val biParams = ArrayMap<String, Any?>().apply {
			put("page", "library")
		}
		runCatching {
			NativeAdLoader.loadAdsWithParams<KTemplate>(
				page = 0L,
				tabId = categoryId,
				adUnitId = AdManager.getAdUnitIdForTab(categoryId),
				list = response,
				mapper = AdModelFactory::transformToKTemplate,
				params = biParams,
				adAnimInterval = tempInsertIndex
			)
		}.getOrDefault(response)
	}
	
	override fun onEventChanged(slot: TemplateAdSlot) {
	}
}
