/*
 * Holds every value of one master config root as raw text: flags, day counts, timers and URLs all
 * stay strings until the code applying the config converts them. The class has no behaviour of its
 * own.
 */
package android.engine;

/**
 * One root of the master config reply, filled tag by tag by MyXMLParser. A tag that is absent
 * leaves its field null.
 */
public class ResponseDetail {
	public String _startday, _removeTxt, _removeUrl, _review, _buy, _more;
	public String _buyTxt, _buyUrl, _reviewTxt, _reviewUrl, _moreTxt, _moreUrl;
	public String _versionTxt, _versionUrl, _versionTimeChk, _versionNo, _updateType;
	public String _fulladsEnabled, _fulladsEnabledEntry, _fulladsEnabledExit, _fullStartDay;
	public String _fullUID, _fullController, _sdk, _errorReport;
	public String _waitTimer, _waittimerNav, _timerstatus, _timercount, _timerstartday;
	public String _multipWaitValue, _rectWaitValue, _rectStatus, _rectStartDay;
	public String _bannerUID, _bannerFetchtime, _bannerStatus, _cacheCount, _cacheTime;
	public String _broadDetail, _broadcastStartDay;
	public String _notificationStatus, _notificationDayCount, _notificationIntervalCount,
			_notification_start_day;
	public String _reviewStartDay, _reviewEnable, _buyAppStartDay, _buyAppEnable,
			_moreAppStartDay, _moreAppEnable;
}
