/*
 * Wraps one non-null MvTemplate for presenters' bind calls.
 */
package app.shoot.presenter

import app.model.MvTemplate

class TemplateHolder(val template: MvTemplate)
