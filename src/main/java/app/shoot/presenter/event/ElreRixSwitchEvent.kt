package app.shoot.presenter.event

import app.model.MvTemplate

/** Posted when the user picks another face-magic effect: [candidate] is the new one, null to remove it. */
class ElreRixSwitchEvent(val candidate: MvTemplate?)
