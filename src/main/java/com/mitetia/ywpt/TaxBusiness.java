/*
 * Handles one request from its header and a token, returning any result.
 */
package com.mitetia.ywpt;

import com.mitetia.ywpt.bean.HeadType;
import com.mitetia.ywpt.exception.BusinessException;

public interface TaxBusiness {

    Object doBusiness(HeadType request, String token) throws BusinessException;
}
