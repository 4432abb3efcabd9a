/*
 * Orders templates with relation 2 first, then by descending score within each group.
 */
package app.home.feed.data

import app.model.MvTemplate as KTemplate

class RelationScoreComparator : Comparator<KTemplate> {
	
	override fun compare(o1: KTemplate, o2: KTemplate): Int {
		val priority1 = getRelationPriority(o1)
		val priority2 = getRelationPriority(o2)
		// Priorities are only 1 or -1, so diff is -2, 0 or 2.
		val diff = priority2 - priority1
		return if (diff == 0) o2.score.compareTo(o1.score) else diff
	}
	
	fun getRelationPriority(template: KTemplate): Int {
		return if (template.relation == 2) 1 else -1
	}
}
