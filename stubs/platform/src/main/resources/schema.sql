-- Stand-in database of the platform: the tables the print jobs touch. Column "fxxx" is field "xxx".
create table if not exists t_meta_entity (fnumber varchar(100) primary key, falias varchar(100));
create table if not exists t_svc_printresult (fid bigint primary key, ftaskid varchar(50), fexptype varchar(20),
    fservicen varchar(100), fprinter varchar(200), ftaskname varchar(200), fstatus varchar(10),
    fdisktype varchar(10), fcreatetime timestamp);
create table if not exists t_svc_printattach (fid bigint primary key, ftaskid varchar(50), ffilename varchar(200), fdata blob);
create table if not exists t_svc_printfont (fid bigint primary key, frcid bigint, fnumber varchar(100), fname varchar(100));
create table if not exists t_svc_printresource (fid bigint primary key, filename varchar(200), furl varchar(500),
    filetype varchar(20), fdata blob);
create table if not exists t_cts_printservice (fid bigint primary key, fnumber varchar(100), fname varchar(200),
    flongnumber varchar(200), fparent bigint, fstatus varchar(10), fenable varchar(10), fservicetype varchar(10),
    faccountid varchar(50), fcreator bigint, fcreatetime timestamp, fmodifytime timestamp);
create table if not exists t_cts_printer (fid bigint primary key, fnumber varchar(100), fname varchar(200), fgroup bigint,
    fprinteraddress varchar(500), fstatus varchar(10), fenable varchar(10), fctrlstrategy int, fcreator bigint,
    fcreateorg bigint, fcreatetime timestamp, fmodifytime timestamp);
create table if not exists t_sec_user (fid bigint primary key, fnumber varchar(100), fname varchar(200));
create table if not exists t_org_org (fid bigint primary key, fnumber varchar(100), fname varchar(200));
create table if not exists t_bas_billparameter (fid bigint primary key, fformid varchar(100), fprintcondition varchar(200),
    fprintconditionvalue varchar(4000));
create table if not exists t_demo_bill (fid bigint primary key, fbillno varchar(100), famount decimal(19, 2),
    fprintcount int default 0 not null);
merge into t_meta_entity key(fnumber) values ('bos_print_result', 't_svc_printresult'),
    ('bos_cloudprintservice', 't_cts_printservice'), ('bos_cloudprintmanage', 't_cts_printer'),
    ('bos_user', 't_sec_user'), ('bos_org', 't_org_org'), ('bos_billparameter', 't_bas_billparameter'),
    ('demo_bill', 't_demo_bill');
