/*
 * Gives one unit of work access to all 22 DAOs over a shared database and a chosen identity scope.
 * The constructor copies each DaoConfig from the map DaoMaster built and sets up a cache of loaded
 * entities on each copy. It then builds every DAO on its copy and registers the DAO under its
 * entity class. Callers either take a DAO from a getter or use AbstractDaoSession's generic
 * methods, which find the DAO through that registration. clear() empties every cache at once, so
 * later loads read rows from the database again.
 */
package com.greendao.dblib.db;

import com.greendao.dblib.bean.CommodityInfo;
import com.greendao.dblib.bean.DidSendmsg;
import com.greendao.dblib.bean.EmployeeInfo;
import com.greendao.dblib.bean.ExChangeCard;
import com.greendao.dblib.bean.GlodShop;
import com.greendao.dblib.bean.Group;
import com.greendao.dblib.bean.HisOrderDetailItemDB;
import com.greendao.dblib.bean.Message;
import com.greendao.dblib.bean.NearbyShops;
import com.greendao.dblib.bean.PayOrderAddressInfo;
import com.greendao.dblib.bean.PayTypeInfo;
import com.greendao.dblib.bean.ProdOffLineSale;
import com.greendao.dblib.bean.ProdSearchHistoryInfo;
import com.greendao.dblib.bean.ProductInfo;
import com.greendao.dblib.bean.ProductTypeInfo;
import com.greendao.dblib.bean.ShopDetelInfo;
import com.greendao.dblib.bean.ShopProductSearchInfo;
import com.greendao.dblib.bean.ShopReceiveCodeInfo;
import com.greendao.dblib.bean.ShopsInfo;
import com.greendao.dblib.bean.Shuff;
import com.greendao.dblib.bean.SkyDetealInfo;
import com.greendao.dblib.bean.User;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each field holds this session's own copy of one DAO's config: the table metadata from
     * DaoMaster plus the identity scope that belongs only to this session. The matching DAO reads
     * and fills that cache.
     */
    private final DaoConfig commodityInfoDaoConfig;
    private final DaoConfig didSendmsgDaoConfig;
    private final DaoConfig employeeInfoDaoConfig;
    private final DaoConfig exChangeCardDaoConfig;
    private final DaoConfig glodShopDaoConfig;
    private final DaoConfig groupDaoConfig;
    private final DaoConfig hisOrderDetailItemDBDaoConfig;
    private final DaoConfig messageDaoConfig;
    private final DaoConfig nearbyShopsDaoConfig;
    private final DaoConfig payOrderAddressInfoDaoConfig;
    private final DaoConfig payTypeInfoDaoConfig;
    private final DaoConfig prodOffLineSaleDaoConfig;
    private final DaoConfig prodSearchHistoryInfoDaoConfig;
    private final DaoConfig productInfoDaoConfig;
    private final DaoConfig productTypeInfoDaoConfig;
    private final DaoConfig shopDetelInfoDaoConfig;
    private final DaoConfig shopProductSearchInfoDaoConfig;
    private final DaoConfig shopReceiveCodeInfoDaoConfig;
    private final DaoConfig shopsInfoDaoConfig;
    private final DaoConfig shuffDaoConfig;
    private final DaoConfig skyDetealInfoDaoConfig;
    private final DaoConfig userDaoConfig;

    /**
     * The DAOs are built once in the constructor and never replaced, so every getter call returns
     * the same instance, bound to this session.
     */
    private final CommodityInfoDao commodityInfoDao;
    private final DidSendmsgDao didSendmsgDao;
    private final EmployeeInfoDao employeeInfoDao;
    private final ExChangeCardDao exChangeCardDao;
    private final GlodShopDao glodShopDao;
    private final GroupDao groupDao;
    private final HisOrderDetailItemDBDao hisOrderDetailItemDBDao;
    private final MessageDao messageDao;
    private final NearbyShopsDao nearbyShopsDao;
    private final PayOrderAddressInfoDao payOrderAddressInfoDao;
    private final PayTypeInfoDao payTypeInfoDao;
    private final ProdOffLineSaleDao prodOffLineSaleDao;
    private final ProdSearchHistoryInfoDao prodSearchHistoryInfoDao;
    private final ProductInfoDao productInfoDao;
    private final ProductTypeInfoDao productTypeInfoDao;
    private final ShopDetelInfoDao shopDetelInfoDao;
    private final ShopProductSearchInfoDao shopProductSearchInfoDao;
    private final ShopReceiveCodeInfoDao shopReceiveCodeInfoDao;
    private final ShopsInfoDao shopsInfoDao;
    private final ShuffDao shuffDao;
    private final SkyDetealInfoDao skyDetealInfoDao;
    private final UserDao userDao;

    /**
     * daoConfigMap must contain an entry for every DAO class listed below. DaoMaster's constructor
     * supplies them, and a missing key makes get() return null and the clone() call throw.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps db, which the generic entity methods and transaction helpers use.
        super(db);

        // The config is cloned before the scope is set up, so each session gets its own cache.
        // Without the clone, two sessions from one DaoMaster would share a single map of cached
        // entities, and clearing one would affect the other.
        commodityInfoDaoConfig = daoConfigMap.get(CommodityInfoDao.class).clone();
        // The type decides the cache. Session builds a map from key to loaded object, so a second
        // load of key 5 returns the same instance; None builds no cache.
        commodityInfoDaoConfig.initIdentityScope(type);

        // Every DAO gets the same clone-then-initIdentityScope pair. Adding a DAO means adding a
        // config field, this pair, a construction line, a registerDao line and a getter.
        didSendmsgDaoConfig = daoConfigMap.get(DidSendmsgDao.class).clone();
        didSendmsgDaoConfig.initIdentityScope(type);

        employeeInfoDaoConfig = daoConfigMap.get(EmployeeInfoDao.class).clone();
        employeeInfoDaoConfig.initIdentityScope(type);

        exChangeCardDaoConfig = daoConfigMap.get(ExChangeCardDao.class).clone();
        exChangeCardDaoConfig.initIdentityScope(type);

        glodShopDaoConfig = daoConfigMap.get(GlodShopDao.class).clone();
        glodShopDaoConfig.initIdentityScope(type);

        groupDaoConfig = daoConfigMap.get(GroupDao.class).clone();
        groupDaoConfig.initIdentityScope(type);

        hisOrderDetailItemDBDaoConfig = daoConfigMap.get(HisOrderDetailItemDBDao.class).clone();
        hisOrderDetailItemDBDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        nearbyShopsDaoConfig = daoConfigMap.get(NearbyShopsDao.class).clone();
        nearbyShopsDaoConfig.initIdentityScope(type);

        payOrderAddressInfoDaoConfig = daoConfigMap.get(PayOrderAddressInfoDao.class).clone();
        payOrderAddressInfoDaoConfig.initIdentityScope(type);

        payTypeInfoDaoConfig = daoConfigMap.get(PayTypeInfoDao.class).clone();
        payTypeInfoDaoConfig.initIdentityScope(type);

        prodOffLineSaleDaoConfig = daoConfigMap.get(ProdOffLineSaleDao.class).clone();
        prodOffLineSaleDaoConfig.initIdentityScope(type);

        prodSearchHistoryInfoDaoConfig = daoConfigMap.get(ProdSearchHistoryInfoDao.class).clone();
        prodSearchHistoryInfoDaoConfig.initIdentityScope(type);

        productInfoDaoConfig = daoConfigMap.get(ProductInfoDao.class).clone();
        productInfoDaoConfig.initIdentityScope(type);

        productTypeInfoDaoConfig = daoConfigMap.get(ProductTypeInfoDao.class).clone();
        productTypeInfoDaoConfig.initIdentityScope(type);

        shopDetelInfoDaoConfig = daoConfigMap.get(ShopDetelInfoDao.class).clone();
        shopDetelInfoDaoConfig.initIdentityScope(type);

        shopProductSearchInfoDaoConfig = daoConfigMap.get(ShopProductSearchInfoDao.class).clone();
        shopProductSearchInfoDaoConfig.initIdentityScope(type);

        shopReceiveCodeInfoDaoConfig = daoConfigMap.get(ShopReceiveCodeInfoDao.class).clone();
        shopReceiveCodeInfoDaoConfig.initIdentityScope(type);

        shopsInfoDaoConfig = daoConfigMap.get(ShopsInfoDao.class).clone();
        shopsInfoDaoConfig.initIdentityScope(type);

        shuffDaoConfig = daoConfigMap.get(ShuffDao.class).clone();
        shuffDaoConfig.initIdentityScope(type);

        skyDetealInfoDaoConfig = daoConfigMap.get(SkyDetealInfoDao.class).clone();
        skyDetealInfoDaoConfig.initIdentityScope(type);

        // This is the last of the 22 configs, and all of them must be ready before any DAO below
        // is built, because each DAO takes its config in its constructor.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        // Each DAO receives its scoped config together with this session, so everything it loads
        // or stores shares the session's database and cache.
        commodityInfoDao = new CommodityInfoDao(commodityInfoDaoConfig, this);
        didSendmsgDao = new DidSendmsgDao(didSendmsgDaoConfig, this);
        employeeInfoDao = new EmployeeInfoDao(employeeInfoDaoConfig, this);
        exChangeCardDao = new ExChangeCardDao(exChangeCardDaoConfig, this);
        glodShopDao = new GlodShopDao(glodShopDaoConfig, this);
        groupDao = new GroupDao(groupDaoConfig, this);
        hisOrderDetailItemDBDao = new HisOrderDetailItemDBDao(hisOrderDetailItemDBDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        nearbyShopsDao = new NearbyShopsDao(nearbyShopsDaoConfig, this);
        payOrderAddressInfoDao = new PayOrderAddressInfoDao(payOrderAddressInfoDaoConfig, this);
        payTypeInfoDao = new PayTypeInfoDao(payTypeInfoDaoConfig, this);
        prodOffLineSaleDao = new ProdOffLineSaleDao(prodOffLineSaleDaoConfig, this);
        prodSearchHistoryInfoDao = new ProdSearchHistoryInfoDao(prodSearchHistoryInfoDaoConfig, this);
        productInfoDao = new ProductInfoDao(productInfoDaoConfig, this);
        productTypeInfoDao = new ProductTypeInfoDao(productTypeInfoDaoConfig, this);
        shopDetelInfoDao = new ShopDetelInfoDao(shopDetelInfoDaoConfig, this);
        shopProductSearchInfoDao = new ShopProductSearchInfoDao(shopProductSearchInfoDaoConfig, this);
        shopReceiveCodeInfoDao = new ShopReceiveCodeInfoDao(shopReceiveCodeInfoDaoConfig, this);
        shopsInfoDao = new ShopsInfoDao(shopsInfoDaoConfig, this);
        shuffDao = new ShuffDao(shuffDaoConfig, this);
        skyDetealInfoDao = new SkyDetealInfoDao(skyDetealInfoDaoConfig, this);
        // After this line all 22 DAO fields are set. The fields are final, so each must be
        // assigned exactly once in this constructor.
        userDao = new UserDao(userDaoConfig, this);

        // Maps the entity class to its DAO. AbstractDaoSession's generic calls, such as
        // insert(entity) or load(Class, key), use this map to pick the DAO from the object's
        // class. An entity class missing here cannot go through those calls.
        registerDao(CommodityInfo.class, commodityInfoDao);
        registerDao(DidSendmsg.class, didSendmsgDao);
        registerDao(EmployeeInfo.class, employeeInfoDao);
        registerDao(ExChangeCard.class, exChangeCardDao);
        registerDao(GlodShop.class, glodShopDao);
        registerDao(Group.class, groupDao);
        registerDao(HisOrderDetailItemDB.class, hisOrderDetailItemDBDao);
        registerDao(Message.class, messageDao);
        registerDao(NearbyShops.class, nearbyShopsDao);
        registerDao(PayOrderAddressInfo.class, payOrderAddressInfoDao);
        registerDao(PayTypeInfo.class, payTypeInfoDao);
        registerDao(ProdOffLineSale.class, prodOffLineSaleDao);
        registerDao(ProdSearchHistoryInfo.class, prodSearchHistoryInfoDao);
        registerDao(ProductInfo.class, productInfoDao);
        registerDao(ProductTypeInfo.class, productTypeInfoDao);
        registerDao(ShopDetelInfo.class, shopDetelInfoDao);
        registerDao(ShopProductSearchInfo.class, shopProductSearchInfoDao);
        registerDao(ShopReceiveCodeInfo.class, shopReceiveCodeInfoDao);
        registerDao(ShopsInfo.class, shopsInfoDao);
        registerDao(Shuff.class, shuffDao);
        registerDao(SkyDetealInfo.class, skyDetealInfoDao);
        // Registration happens after every DAO is constructed, so no lookup can return a DAO that
        // is only partly set up.
        registerDao(User.class, userDao);
    }
    
    /**
     * Empties every cache in the session. Objects callers already hold stay usable, but the next
     * load of the same key reads the row again instead of returning the cached instance. Rows in
     * the database are not touched.
     */
    public void clear() {
        commodityInfoDaoConfig.clearIdentityScope();
        didSendmsgDaoConfig.clearIdentityScope();
        employeeInfoDaoConfig.clearIdentityScope();
        exChangeCardDaoConfig.clearIdentityScope();
        glodShopDaoConfig.clearIdentityScope();
        groupDaoConfig.clearIdentityScope();
        hisOrderDetailItemDBDaoConfig.clearIdentityScope();
        messageDaoConfig.clearIdentityScope();
        nearbyShopsDaoConfig.clearIdentityScope();
        payOrderAddressInfoDaoConfig.clearIdentityScope();
        payTypeInfoDaoConfig.clearIdentityScope();
        prodOffLineSaleDaoConfig.clearIdentityScope();
        prodSearchHistoryInfoDaoConfig.clearIdentityScope();
        productInfoDaoConfig.clearIdentityScope();
        productTypeInfoDaoConfig.clearIdentityScope();
        shopDetelInfoDaoConfig.clearIdentityScope();
        shopProductSearchInfoDaoConfig.clearIdentityScope();
        shopReceiveCodeInfoDaoConfig.clearIdentityScope();
        shopsInfoDaoConfig.clearIdentityScope();
        shuffDaoConfig.clearIdentityScope();
        skyDetealInfoDaoConfig.clearIdentityScope();
        // All 22 caches must be listed here. One left out would keep handing back stale objects
        // after clear().
        userDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor. Its queries go through this session's cache for
     * that entity type.
     */
    public CommodityInfoDao getCommodityInfoDao() {
        return commodityInfoDao;
    }

    public DidSendmsgDao getDidSendmsgDao() {
        return didSendmsgDao;
    }

    public EmployeeInfoDao getEmployeeInfoDao() {
        return employeeInfoDao;
    }

    public ExChangeCardDao getExChangeCardDao() {
        return exChangeCardDao;
    }

    public GlodShopDao getGlodShopDao() {
        return glodShopDao;
    }

    public GroupDao getGroupDao() {
        return groupDao;
    }

    public HisOrderDetailItemDBDao getHisOrderDetailItemDBDao() {
        return hisOrderDetailItemDBDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public NearbyShopsDao getNearbyShopsDao() {
        return nearbyShopsDao;
    }

    public PayOrderAddressInfoDao getPayOrderAddressInfoDao() {
        return payOrderAddressInfoDao;
    }

    public PayTypeInfoDao getPayTypeInfoDao() {
        return payTypeInfoDao;
    }

    public ProdOffLineSaleDao getProdOffLineSaleDao() {
        return prodOffLineSaleDao;
    }

    public ProdSearchHistoryInfoDao getProdSearchHistoryInfoDao() {
        return prodSearchHistoryInfoDao;
    }

    public ProductInfoDao getProductInfoDao() {
        return productInfoDao;
    }

    public ProductTypeInfoDao getProductTypeInfoDao() {
        return productTypeInfoDao;
    }

    public ShopDetelInfoDao getShopDetelInfoDao() {
        return shopDetelInfoDao;
    }

    public ShopProductSearchInfoDao getShopProductSearchInfoDao() {
        return shopProductSearchInfoDao;
    }

    public ShopReceiveCodeInfoDao getShopReceiveCodeInfoDao() {
        return shopReceiveCodeInfoDao;
    }

    public ShopsInfoDao getShopsInfoDao() {
        return shopsInfoDao;
    }

    public ShuffDao getShuffDao() {
        return shuffDao;
    }

    public SkyDetealInfoDao getSkyDetealInfoDao() {
        return skyDetealInfoDao;
    }

    /**
     * Like the other getters, returns the one DAO made in the constructor, so repeated calls share
     * the cache of a single session.
     */
    public UserDao getUserDao() {
        return userDao;
    }

}
