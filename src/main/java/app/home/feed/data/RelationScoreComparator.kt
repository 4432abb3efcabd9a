package app.home.feed.data

import app.model.MvTemplate as KTemplate

class RelationScoreComparator : Comparator<KTemplate> {
	
	override fun compare(o1: KTemplate, o2: KTemplate): Int {
		val cc1 = getRelationPriority(o1)
		val cc2 = getRelationPriority(o2)
		// Relation 2 sorts first. The difference is only ever -2, 0 or 2. Ties fall back to score,
		// highest first.
		val cc = cc2 - cc1
		return if (cc == 0) o2.score.compareTo(o1.score) else cc
	}
	
	fun getRelationPriority(template: KTemplate): Int {
		return if (template.relation == 2) 1 else -1
	}
}
