package app.follow

import app.model.UserInfo

/** Posted when [user]'s follow state changed to [follow]; each page showing the user updates. */
class FollowEvent(val user: UserInfo, val follow: Boolean)
