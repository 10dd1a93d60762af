/*
 * Fetches the user record stored under id "1" and the company record under id "2" through
 * DatabaseUtil.findById, casting each to its entity type.
 */
package net.quavaro.hosting.utils;

import net.quavaro.hosting.entity.CompanyEntity;
import net.quavaro.hosting.entity.UserEntity;

public class Find_User_Company_Utils {
    public static UserEntity FindUser() {
        UserEntity userEntity = (UserEntity) DatabaseUtil.findById(UserEntity.class, "1");
        return userEntity;
    }

    public static CompanyEntity FindCompany() {
        CompanyEntity companyEntity = (CompanyEntity) DatabaseUtil.findById(CompanyEntity.class, "2");
        return companyEntity;
    }
}
