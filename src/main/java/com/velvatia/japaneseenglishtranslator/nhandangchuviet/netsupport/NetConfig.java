package com.velvatia.japaneseenglishtranslator.nhandangchuviet.netsupport;

/**
 * Interface fields are implicitly public static final constants.
 */
interface NetConfig {
	public String MESSAGE = "message";
	public String CODE = "ok";
	/**
	 * A success code of 0 and a failure code of -1.
	 */
	public int CODE_SUCCESS = 0;
	public int CODE_FAIL = -1;
	public int CONNECTION_TIMEOUT = 15000; // thoi gian cho de ket noi
	public int SO_TIMEOUT = 15000; // thoi gian de luu thong tin
	public String AUTHORIZATION_TYPE = null;
	public String CHARSET = "UTF-8";
	public int FILE_BUFFER_SIZE = 8192;
	public int NUMBER_OF_RETRY = 3;
	public int PAGE_SIZE = 5;
}
