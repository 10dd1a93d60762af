/*
 * Defines string constants whose values are spelled the same as their own names, grouped under the
 * existing comments into private, owner and salesman fields. The class has no instance state and
 * no methods.
 */
package net.quavaro.hosting.bean;

/**
 * Every member is static final, so no instance is needed. The values are compile-time constants,
 * so classes that use them embed the string when compiled and must be recompiled if a value
 * changes.
 */
public class WholeShareEditBean {
    // 附件字段
    //私密
    public  static final String agentName ="agentName";//代理人
    public  static final String agentPhone ="agentPhone";//代理人电话
    public  static final String agentCertificateName ="agentCertificateName";//代理人证件名称
    public  static final String agentCertificateNumber ="agentCertificateNumber";//代理人证件号
    public  static final String agentAddress ="agentAddress";//代理人住址
    public  static final String agentEmail ="agentEmail";//代理人邮箱

    public  static final String ownership ="ownership";//房屋权属证明名称
    public  static final String ownershipCertificateNO ="ownershipCertificateNO";//权属证明证号

    public  static final String houseAddress ="houseAddress";//房屋属地
    public  static final String otherOwnershipCertificateName ="otherOwnershipCertificateName";//其他权属证件名
    public  static final String heatingMode ="heatingMode";//取暖方式
    public  static final String deliveryDate ="deliveryDate";//交付年限
    public  static final String houseEmail ="houseEmail";//电子合同邮箱


    //业主
    public  static final String landlordLevel ="landlordLevel";//业主级别
    public  static final String housingLevel ="housingLevel";//房源级别
    public  static final String emergencyContact ="emergencyContact";//紧急联系人
    public  static final String emergencyContactPhone ="emergencyContactPhone";//紧急联系人电话
    public  static final String emergencyContactRelation ="emergencyContactRelation";//紧急联系人关系
    //业务员信息
    public  static final String salesmanName ="salesmanName";//业务员
    public  static final String salesmanId ="salesmanId";//业务员id

}
