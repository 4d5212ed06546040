/*
 * Request for the exam-bill list; it adds no fields, so only what BaseRequest holds is sent.
 */
package com.alvolio.music.modules.simulation.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetExamBillRequest extends BaseRequest {
}
