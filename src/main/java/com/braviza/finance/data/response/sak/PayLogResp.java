package com.braviza.finance.data.response.sak;

import com.braviza.finance.data.response.BaseResponse;

/**
 * SAK log reply; only state and msg are read.
 */
public class PayLogResp extends BaseResponse {
}
