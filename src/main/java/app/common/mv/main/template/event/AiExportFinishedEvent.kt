package app.common.mv.main.template.event

/** An export of a template made from the AI entry finished. */
class AiExportFinishedEvent
