/*
 * Receives a status and the type list. The presenter passes an empty list on failure, never null.
 */
package unnamed;

import com.zalviria.paimai.bean.ContractTypeBean;

import java.util.List;

/** My contracts: the contract types (ContractAPI/contract_type_list). */
public interface MyContractTypeView extends BaseView {
    void onContractTypesLoaded(int requestCode, List<ContractTypeBean> dataList);
}
