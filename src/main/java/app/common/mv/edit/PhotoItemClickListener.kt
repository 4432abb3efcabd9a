package app.common.mv.edit

import app.mv.PhotoListPresenter
import app.quote.recorder.ElementAdapter

/** The editor's media list items' click listener, for the presenter that shows the media. */
class PhotoItemClickListener(val presenter: PhotoListPresenter) : ElementAdapter.ElementClickListener
