package app.template.cache.store

/**
 * 用以读取本地缓存的模板信息
 */
interface TemplateStore {

}
