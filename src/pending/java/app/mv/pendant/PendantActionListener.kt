package app.mv.pendant

/**
 * What a pendant reports its show, click and close to (PendantView.bind takes one); the callbacks
 * are [PendantViewListener]'s, which every listener given is.
 */
interface PendantActionListener
