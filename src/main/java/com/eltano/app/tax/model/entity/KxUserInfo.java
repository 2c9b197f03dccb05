/*
 * Holds one user record as a flat, mutable set of String values, with one plain getter and one
 * plain setter per field and no other logic. Nothing is computed, checked or converted: a setter
 * stores exactly the reference it receives and a getter hands it back. A value read is therefore
 * whatever was last written, or null if nothing was. The class has only the implicit no-argument
 * constructor and does not implement Serializable, unlike the other entities in this package, so
 * it is filled through its setters or by a tool that writes fields directly.
 */
package com.eltano.app.tax.model.entity;

/**
 * Equality and hashing come from Object, so two instances with identical field values are not
 * equal and cannot stand in for each other as map keys or set members.
 */
public class KxUserInfo {
    /**
     * All 53 fields are Strings that start as null. Field and accessor names keep their mixed
     * camelCase and underscore spellings, and a field-based or accessor-based serializer would use
     * those exact spellings, so renaming any of them changes the name it reads or writes.
     */
    private  String address;
    /**
     * The agency-prefixed fields from here to agency_enterprise_id sit alongside the unprefixed
     * creditCode, reg_number, taxpayer_id, taxpayerStatusCode and enterprise_id. Nothing ties the
     * two groups together or checks that they agree.
     */
    private  String agencyCreditCode;
    private  String agencyName;
    private  String agencyReg_number;
    private  String agencyTaxpayerStatusCode;
    private  String agencyTaxpayer_id;
    private  String agencyType;
    private  String agency_enterprise_id;
    /**
     * areaName, areaPreName and areaPrefix are independent strings, and no code here derives one
     * from another, so each must be set on its own.
     */
    private  String areaName;
    private  String areaPreName;
    private  String areaPrefix;
    /**
     * Values such as birthdate, endDate, register_time, last_face_verify_date and
     * last_trusted_date are kept as text, not Date objects. Their format is whatever the caller
     * supplied, and comparing them as strings only orders them correctly when every value shares
     * one fixed-width layout.
     */
    private  String birthdate;
    /**
     * card_type and id_card are separate fields, and nothing checks that the number matches the
     * type or has any particular length.
     */
    private  String card_type;
    private  String client_id;
    private  String company_name;
    /**
     * The competent_tax_bureau and tax_authority code and name pairs are four independent fields,
     * so setting a code never updates the matching name.
     */
    private  String competent_tax_bureau_code;
    private  String competent_tax_bureau_name;
    private  String creditCode;
    private  String crossInspectionNumber;//跨区域涉税事项报验登记表单名称
    private  String crossRegionalPropertyTaxSubjectRegistrationMark;//是否存在跨区域税源报验登记符号信息
    private  String email;
    private  String endDate;
    /**
     * enterpriseStatus, taxpayerStatusCode and flags below such as overseas and newEtaxFlag are
     * Strings rather than booleans or enums. Callers therefore test them with string equality and
     * must handle null, which is the value before any setter runs.
     */
    private  String enterpriseStatus;
    private  String enterprise_id;
    private  String enterprise_type;
    private  String full_name;
    private  String gender;
    private  String id_card;
    /**
     * initial_enterprise_type is stored next to enterprise_type with no link between them, so
     * changing one leaves the other as it was.
     */
    private  String initial_enterprise_type;
    private  String last_face_verify_date;
    private  String last_trusted_date;
    /**
     * login_level, login_type, trusted_level and user_type hold codes as text with no range check,
     * so any string, including an empty one, is accepted.
     */
    private  String login_level;
    private  String login_type;
    /**
     * mobile and email are stored untrimmed and unvalidated, so surrounding spaces or malformed
     * values pass through as given.
     */
    private  String mobile;
    private  String nationality;
    private  String newEtaxFlag;//新电子税务局标识
    /**
     * The UUID value is kept as a String, not java.util.UUID, so no format is enforced. Two
     * spellings of the same UUID in different letter case compare unequal.
     */
    private  String outgoingBusinessCertificateUUID;
    private  String overseas;
    private  String projectName;
    private  String reg_number;
    private  String register_time;
    private  String registrationTypeOfLevySubject;//跨区域报验类型
    private  String relatedType;//关联人登录标识
    /**
     * startDate and endDate are set separately, and nothing checks that one comes before the other
     * or that both are present.
     */
    private  String startDate;
    private  String tax_authority_code;
    private  String tax_authority_name;
    private  String tax_file_no;
    private  String taxpayerStatusCode;
    private  String taxpayer_id;
    private  String trusted_level;
    /**
     * user_id, user_name and full_name are distinct fields, and none is filled from another.
     */
    private  String user_id;
    private  String user_name;
    private  String user_type;

    /**
     * Getters return the stored reference directly. Because String is immutable, a caller cannot
     * change this object through a returned value.
     */
    public String getAddress() {
        return address;
    }

    public String getAgencyCreditCode() {
        return agencyCreditCode;
    }

    public String getAgencyName() {
        return agencyName;
    }

    /**
     * Accessor names mirror the field spelling exactly, so this pair is getAgencyReg_number and
     * setAgencyReg_number, and bean introspection reports the property as agencyReg_number.
     */
    public String getAgencyReg_number() {
        return agencyReg_number;
    }

    public String getAgencyTaxpayerStatusCode() {
        return agencyTaxpayerStatusCode;
    }

    public String getAgencyTaxpayer_id() {
        return agencyTaxpayer_id;
    }

    public String getAgencyType() {
        return agencyType;
    }

    public String getAgency_enterprise_id() {
        return agency_enterprise_id;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAreaPreName() {
        return areaPreName;
    }

    public String getAreaPrefix() {
        return areaPrefix;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getCard_type() {
        return card_type;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCompetent_tax_bureau_code() {
        return competent_tax_bureau_code;
    }

    public String getCompetent_tax_bureau_name() {
        return competent_tax_bureau_name;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public String getCrossInspectionNumber() {
        return crossInspectionNumber;
    }

    public String getCrossRegionalPropertyTaxSubjectRegistrationMark() {
        return crossRegionalPropertyTaxSubjectRegistrationMark;
    }

    public String getEmail() {
        return email;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEnterpriseStatus() {
        return enterpriseStatus;
    }

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public String getEnterprise_type() {
        return enterprise_type;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getGender() {
        return gender;
    }

    public String getId_card() {
        return id_card;
    }

    public String getInitial_enterprise_type() {
        return initial_enterprise_type;
    }

    public String getLast_face_verify_date() {
        return last_face_verify_date;
    }

    public String getLast_trusted_date() {
        return last_trusted_date;
    }

    public String getLogin_level() {
        return login_level;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNationality() {
        return nationality;
    }

    public String getNewEtaxFlag() {
        return newEtaxFlag;
    }

    public String getOutgoingBusinessCertificateUUID() {
        return outgoingBusinessCertificateUUID;
    }

    public String getOverseas() {
        return overseas;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getReg_number() {
        return reg_number;
    }

    public String getRegister_time() {
        return register_time;
    }

    public String getRegistrationTypeOfLevySubject() {
        return registrationTypeOfLevySubject;
    }

    public String getRelatedType() {
        return relatedType;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTax_authority_code() {
        return tax_authority_code;
    }

    public String getTax_authority_name() {
        return tax_authority_name;
    }

    public String getTax_file_no() {
        return tax_file_no;
    }

    public String getTaxpayerStatusCode() {
        return taxpayerStatusCode;
    }

    public String getTaxpayer_id() {
        return taxpayer_id;
    }

    public String getTrusted_level() {
        return trusted_level;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_type() {
        return user_type;
    }

    /**
     * Setters assign without trimming or null checks, unlike TbAppSysNotice, so null clears a
     * field and a blank or padded string is kept as is. The order of setter calls does not matter,
     * because no setter reads or changes another field.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgencyCreditCode(String agencyCreditCode) {
        this.agencyCreditCode = agencyCreditCode;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public void setAgencyReg_number(String agencyReg_number) {
        this.agencyReg_number = agencyReg_number;
    }

    public void setAgencyTaxpayerStatusCode(String agencyTaxpayerStatusCode) {
        this.agencyTaxpayerStatusCode = agencyTaxpayerStatusCode;
    }

    public void setAgencyTaxpayer_id(String agencyTaxpayer_id) {
        this.agencyTaxpayer_id = agencyTaxpayer_id;
    }

    public void setAgencyType(String agencyType) {
        this.agencyType = agencyType;
    }

    public void setAgency_enterprise_id(String agency_enterprise_id) {
        this.agency_enterprise_id = agency_enterprise_id;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAreaPreName(String areaPreName) {
        this.areaPreName = areaPreName;
    }

    public void setAreaPrefix(String areaPrefix) {
        this.areaPrefix = areaPrefix;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setCompetent_tax_bureau_code(String competent_tax_bureau_code) {
        this.competent_tax_bureau_code = competent_tax_bureau_code;
    }

    public void setCompetent_tax_bureau_name(String competent_tax_bureau_name) {
        this.competent_tax_bureau_name = competent_tax_bureau_name;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public void setCrossInspectionNumber(String crossInspectionNumber) {
        this.crossInspectionNumber = crossInspectionNumber;
    }

    public void setCrossRegionalPropertyTaxSubjectRegistrationMark(String crossRegionalPropertyTaxSubjectRegistrationMark) {
        this.crossRegionalPropertyTaxSubjectRegistrationMark = crossRegionalPropertyTaxSubjectRegistrationMark;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEnterpriseStatus(String enterpriseStatus) {
        this.enterpriseStatus = enterpriseStatus;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public void setEnterprise_type(String enterprise_type) {
        this.enterprise_type = enterprise_type;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setInitial_enterprise_type(String initial_enterprise_type) {
        this.initial_enterprise_type = initial_enterprise_type;
    }

    public void setLast_face_verify_date(String last_face_verify_date) {
        this.last_face_verify_date = last_face_verify_date;
    }

    public void setLast_trusted_date(String last_trusted_date) {
        this.last_trusted_date = last_trusted_date;
    }

    public void setLogin_level(String login_level) {
        this.login_level = login_level;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setNewEtaxFlag(String newEtaxFlag) {
        this.newEtaxFlag = newEtaxFlag;
    }

    public void setOutgoingBusinessCertificateUUID(String outgoingBusinessCertificateUUID) {
        this.outgoingBusinessCertificateUUID = outgoingBusinessCertificateUUID;
    }

    public void setOverseas(String overseas) {
        this.overseas = overseas;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setReg_number(String reg_number) {
        this.reg_number = reg_number;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public void setRegistrationTypeOfLevySubject(String registrationTypeOfLevySubject) {
        this.registrationTypeOfLevySubject = registrationTypeOfLevySubject;
    }

    public void setRelatedType(String relatedType) {
        this.relatedType = relatedType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTax_authority_code(String tax_authority_code) {
        this.tax_authority_code = tax_authority_code;
    }

    public void setTax_authority_name(String tax_authority_name) {
        this.tax_authority_name = tax_authority_name;
    }

    public void setTax_file_no(String tax_file_no) {
        this.tax_file_no = tax_file_no;
    }

    public void setTaxpayerStatusCode(String taxpayerStatusCode) {
        this.taxpayerStatusCode = taxpayerStatusCode;
    }

    public void setTaxpayer_id(String taxpayer_id) {
        this.taxpayer_id = taxpayer_id;
    }

    public void setTrusted_level(String trusted_level) {
        this.trusted_level = trusted_level;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
