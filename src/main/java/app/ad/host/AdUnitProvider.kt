/*
 * Lets an activity list the ad slots that AdPreloader preloads when the activity is created.
 */
package app.ad.host

import app.mv.template.TemplateAdSlot

interface AdUnitProvider {
    val adUnits: Array<TemplateAdSlot>?
}
