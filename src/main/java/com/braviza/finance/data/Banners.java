/*
 * Response whose banners list holds Banner entries, sortable by sequence.
 */
package com.braviza.finance.data;

import com.braviza.finance.data.response.BaseResponse;

import java.util.List;

public class Banners extends BaseResponse {

    public List<Banner> banners;
}
